// Stand-in for the TapTap SDK's options as the init tasks read them (outside package
// com.taptap.sdk.initializer.api.option); com.taptap.sdk.core.TapTapSdkOptions is the same class.
package com.taptap.sdk.initializer.api.option

open class TapTapSdkOptions(val clientId: String, val clientToken: String, val region: Int)
