/*
 * Checks the app's small extension helpers: use on an AutoCloseable, and getOrDefault and
 * remove-by-value on a Map.
 */
package app

import app.closeable.use
import app.maps.getOrDefault
import app.maps.remove
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class HelpersTest {
    /**
     * Counts its closes and can throw from close, so one test covers both the close count and how
     * a close failure is reported.
     */
    private class Resource(val failOnClose: Boolean) : AutoCloseable {
        var closes = 0
        override fun close() {
            closes++
            if (failOnClose) throw IllegalStateException("close failed")
        }
    }

    @Test
    fun useClosesOnceAndKeepsTheBlockFailure() {
        val plain = Resource(false)
        assertEquals(7, plain.use { 7 })
        assertEquals(1, plain.closes)

        val failing = Resource(true)
        val blockFailure = RuntimeException("block failed")
        // When both the block and close throw, the block's exception comes out with close's
        // exception as its single suppressed one.
        val thrown = assertThrows(RuntimeException::class.java) { failing.use { throw blockFailure } }
        assertSame(blockFailure, thrown)
        assertEquals("close failed", thrown.suppressed.single().message)
        assertEquals(1, failing.closes)
    }

    @Test
    fun mapsGetOrDefaultAndRemoveByValue() {
        // Typed as a read-only Map but backed by a mutable one, so the helper remove can change
        // it.
        val map: Map<out String, Int> = mutableMapOf("a" to 1, "b" to 2)
        assertEquals(1, map.getOrDefault("a", 0))
        assertEquals(0, map.getOrDefault("z", 0))
        // Removes only when the current value matches: b→3 is refused and b→2 succeeds.
        assertFalse(map.remove("b", 3))
        assertTrue(map.remove("b", 2))
        assertEquals(mapOf("a" to 1), map)
    }
}
