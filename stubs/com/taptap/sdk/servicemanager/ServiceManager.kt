// Stand-in for the TapTap SDK's service registry (outside package com.taptap.sdk.servicemanager).
package com.taptap.sdk.servicemanager

object ServiceManager {
    private val services = mutableMapOf<Class<*>, Any>()

    fun registerService(type: Class<*>, service: Any) {
        services[type] = service
    }

    fun getService(type: Class<*>): Any? = services[type]
}
