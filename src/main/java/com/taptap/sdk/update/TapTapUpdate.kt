/*
 * Shows an update prompt that cannot be dismissed, and on Update sends a view intent for the
 * game's store page, keyed by its package name. The region from TapUpdateInternal picks the host
 * and the client package, and isTapInstalled decides whether the intent is bound to that package.
 * A failed start is logged and goes no further.
 */
package com.taptap.sdk.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.taptap.sdk.update.extension.PACKAGE_NAME_CN
import com.taptap.sdk.update.extension.PACKAGE_NAME_GLOBAL
import com.taptap.sdk.update.extension.getTapVersionCode
import com.taptap.sdk.update.extension.isTapInstalled
import com.taptap.sdk.update.internal.TapUpdateInternal
import com.taptap.sdk.update.internal.logError
import com.taptap.sdk.update.internal.logInfo

object TapTapUpdate {

    /**
     * Asks the player to update the game. Cancel hands back to the game through
     * callback.onCancel(); Update opens the game's page in the store, the region's client when it
     * is installed, else the browser.
     */
    @JvmStatic
    fun updateGame(activity: Activity, callback: TapTapUpdateCallback) {
        AlertDialog.Builder(activity)
            .setTitle("Update available")
            .setMessage("A new version of the game is available. Update now?")
            .setCancelable(false)
            .setNegativeButton("Cancel") { _, _ ->
                logInfo("update cancelled")
                callback.onCancel()
            }
            .setPositiveButton("Update") { _, _ -> openGamePage(activity) }
            .show()
    }

    private fun openGamePage(activity: Activity) {
        // Read once, so the host and the package agree for this click; region 1 picks the global
        // pair.
        val global = TapUpdateInternal.getRegionType() == 1
        val host = if (global) "www.global.example" else "www.cn.example"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://$host/app?package=${activity.packageName}"))
        if (activity.isTapInstalled()) {
            logInfo("open the game's page in the TapTap client, version ${activity.getTapVersionCode()}")
            // Binding keeps the same URI and changes only the target; for example, region 0 with
            // the client installed binds com.taptap.
            intent.setPackage(if (global) PACKAGE_NAME_GLOBAL else PACKAGE_NAME_CN)
        } else {
            logInfo("TapTap client not installed, open the game's page in the browser")
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            logError("open the game's page failed", e)
        }
    }
}
