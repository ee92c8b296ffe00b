package com.taptap.sdk.update.internal

import android.content.Context

/**
 * What the SDK's start-up hands the update module; region 1 is the global one, any other the cn one.
 */
object TapUpdateInternal {
    private var context: Context? = null
    private var clientId: String = ""
    private var clientToken: String = ""
    private var regionType: Int = 0

    fun init(context: Context, clientId: String, clientToken: String, region: Int) {
        this.context = context
        this.clientId = clientId
        this.clientToken = clientToken
        this.regionType = region
    }

    fun getRegionType(): Int = regionType
}
