// Stand-in for the TapTap age-compliance service (outside package com.taptap.sdk.compliance): a
// dialog verifies the player as an adult, or is closed.
package com.taptap.sdk.compliance

import android.app.Activity
import android.app.AlertDialog

interface TapTapComplianceCallback {
    fun onComplianceResult(code: Int, extras: Map<String, *>?)
}

object TapTapCompliance {
    private var callback: TapTapComplianceCallback? = null
    private var verified = false

    /** One callback: running InitTapSDK again replaces it rather than adding a second. */
    @JvmStatic
    fun registerComplianceCallback(callback: TapTapComplianceCallback) {
        this.callback = callback
    }

    /** 500 when verified, 9002 when the dialog is closed, 1200 for no identifier. */
    @JvmStatic
    fun startup(activity: Activity, userIdentifier: String) {
        verified = false
        if (userIdentifier.isEmpty()) return report(1200)
        AlertDialog.Builder(activity)
            .setTitle("Age verification")
            .setMessage("Verify the age of player $userIdentifier")
            .setPositiveButton("Verify") { _, _ ->
                verified = true
                report(500)
            }
            .setNegativeButton("Close") { _, _ -> report(9002) }
            .show()
    }

    private fun report(code: Int) {
        callback?.onComplianceResult(code, null)
    }

    /** -1 until verified, then the adult range (18+). */
    @JvmStatic
    fun getAgeRange(): Int = if (verified) 18 else -1

    /** Seconds left: none until verified, no limit for an adult. */
    @JvmStatic
    fun getRemainingTime(): Int = if (verified) Int.MAX_VALUE else 0

    /** Reports nothing: the activity calls it from inside the callback. */
    @JvmStatic
    fun exit() {
        verified = false
    }
}
