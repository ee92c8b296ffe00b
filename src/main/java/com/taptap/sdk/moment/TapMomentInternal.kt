/*
 * Keeps three plain mutable fields. Panel URLs read the client id, and publishing writes the
 * session id; the host test sets regionType directly.
 */
package com.taptap.sdk.moment

/**
 * The module's state: set by MomentInitializeTask, and by publishing for the session id.
 */
internal object TapMomentInternal {
    var regionType: Int = 0
    var clientId: String = ""
    // Read by the publish result broadcasts, so it holds the last publish started.
    var currentPublishSessionId: String = ""
}
