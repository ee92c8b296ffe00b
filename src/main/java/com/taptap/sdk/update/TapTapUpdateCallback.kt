/*
 * The game's hook for the update prompt; updateGame calls it only from the Cancel button.
 */
package com.taptap.sdk.update

interface TapTapUpdateCallback {
    fun onCancel()
}
