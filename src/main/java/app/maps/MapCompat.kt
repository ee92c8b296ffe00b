/*
 * Calls getOrDefault and remove(key, value) on a read-only Map by casting it to the invariant or
 * mutable map type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.maps

import kotlin.internal.InlineOnly

@SinceKotlin("1.2")
@InlineOnly
public inline fun <K, V> Map<out K, V>.getOrDefault(key: K, defaultValue: V): V {
    return (this as Map<K, V>).getOrDefault(key, defaultValue)
}

@SinceKotlin("1.2")
@InlineOnly
public inline fun <K, V> Map<out K, V>.remove(key: K, value: V): Boolean {
    return (this as MutableMap<K, V>).remove(key, value)
}
