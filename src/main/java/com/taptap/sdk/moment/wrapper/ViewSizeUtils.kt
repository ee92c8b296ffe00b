/*
 * Sets a view's layout size from the device's longer screen side, according to the given
 * orientation.
 */
package com.taptap.sdk.moment.wrapper

import android.view.View
import android.view.ViewGroup
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.dip
import com.taptap.sdk.moment.model.Orientation

object ViewSizeUtils {

    /**
     * Sizes the view along the orientation axis to 60% of the longer screen side plus 84dp,
     * and lets it fill the other axis.
     */
    @JvmStatic
    fun update(view: View?, orientation: Orientation) {
        if (view == null) return
        val size = DeviceUtils.getDeviceSize(view.context)
        // For a 1080x2340 screen, maxSize is 2340 and the sized axis gets 1404 px plus 84dp
        // converted to pixels.
        val maxSize = size[0].coerceAtLeast(size[1])
        // An unknown or zero screen size leaves the view untouched.
        if (maxSize <= 0) return
        when (orientation) {
            Orientation.PORTRAIT -> {
                // The view must already have layout params. They are changed in place and then
                // reassigned so the view lays itself out again.
                val layoutParams = view.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = (maxSize * 0.6).toInt() + 84f.dip
                view.layoutParams = layoutParams
            }
            Orientation.LANDSCAPE -> {
                val layoutParams = view.layoutParams
                layoutParams.width = (maxSize * 0.6).toInt() + 84f.dip
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = layoutParams
            }
            else -> {}
        }
    }
}
