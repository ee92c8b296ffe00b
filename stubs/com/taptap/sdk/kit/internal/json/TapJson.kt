// Stand-in for the TapTap SDK's shared Json (outside package com.taptap.sdk.kit.internal.json).
package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json

object TapJson {
    val json = Json { ignoreUnknownKeys = true }
}
