/*
 * Runs a block on an AutoCloseable and closes it once, whether the block returns or throws; if
 * both fail, the close failure is added as suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.closeable

import kotlin.internal.InlineOnly

@SinceKotlin("1.2")
@InlineOnly
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    // Set in the catch so the finally block does not close again.
    var closed = false
    try {
        return block(this)
    } catch (e: Throwable) {
        closed = true
        // close, attaching any close failure to the original exception
        this.closeFinally(e)
        throw e
    } finally {
        if (!closed) {
            this.closeFinally(null)
        }
    }
}

@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
