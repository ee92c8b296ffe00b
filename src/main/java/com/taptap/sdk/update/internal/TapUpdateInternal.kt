/*
 * Keeps the region in one static field that each init overwrites; before any init it reads 0,
 * which counts as the cn region.
 */
package com.taptap.sdk.update.internal

import android.content.Context

/**
 * What the SDK's start-up hands the update module; the module reads only the region: 1 is the
 * global one, any other the cn one.
 */
object TapUpdateInternal {
    private var regionType: Int = 0

    fun init(context: Context, clientId: String, clientToken: String, region: Int) {
        this.regionType = region
    }

    fun getRegionType(): Int = regionType
}
