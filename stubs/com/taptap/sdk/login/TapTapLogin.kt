// Stand-in for the TapTap sign-in service (outside package com.taptap.sdk.login): a dialog signs in
// a new account made here; the account lives as long as the process.
package com.taptap.sdk.login

import android.app.Activity
import android.app.AlertDialog
import android.net.ConnectivityManager
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import java.util.UUID

class TapTapAccount(val openId: String, val accessToken: String)

object TapTapLogin {
    private var account: TapTapAccount? = null

    @JvmStatic
    fun getCurrentTapAccount(): TapTapAccount? = account

    @JvmStatic
    @Suppress("DEPRECATION")
    fun loginWithScopes(activity: Activity, scopes: Array<String>, callback: TapTapCallback<TapTapAccount>) {
        val network = activity.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
        if (network?.isConnected != true) return callback.onFail(TapTapException("no network connection"))
        AlertDialog.Builder(activity)
            .setTitle("TapTap")
            .setMessage("Sign in to ${activity.title} (${scopes.joinToString()})?")
            .setPositiveButton("Sign in") { _, _ ->
                val signedIn = TapTapAccount(UUID.randomUUID().toString(), UUID.randomUUID().toString())
                // Each sign-in makes a new openId here, unlike TapTap, where one player keeps the
                // same openId for an app.
                account = signedIn
                callback.onSuccess(signedIn)
            }
            .setNegativeButton("Cancel") { _, _ -> callback.onCancel() }
            .show()
    }
}
