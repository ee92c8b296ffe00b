/*
 * Relays events through a single slot. Registering replaces any earlier receiver, and
 * sendBroadcast calls it directly, so events sent while none is registered are dropped.
 */
package com.taptap.sdk.moment.legacy.utils

/**
 * Hands the panel's and the page's events to the one receiver, on the sender's thread.
 */
class SimpleLocalBroadcastManager private constructor() {

    private var receiver: ((action: String, data: Map<String, Any?>) -> Unit)? = null

    fun registerReceiver(receiver: (action: String, data: Map<String, Any?>) -> Unit) {
        this.receiver = receiver
    }

    fun unRegisterReceiver() {
        receiver = null
    }

    fun sendBroadcast(action: String, data: Map<String, Any?> = emptyMap()) {
        receiver?.invoke(action, data)
    }

    companion object {
        /**
         * Created eagerly, so every caller shares one receiver slot.
         */
        private val instance = SimpleLocalBroadcastManager()

        @JvmStatic
        fun getInstance(): SimpleLocalBroadcastManager = instance
    }
}
