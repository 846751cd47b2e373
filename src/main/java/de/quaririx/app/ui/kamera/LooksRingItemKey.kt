/*
 * Builds item keys by passing each index and its item to the key function.
 */
package de.quaririx.app.ui.kamera

/** LazyRow-Items-Keys fuer itemsIndexed. */
private class LooksRingItemKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(i: Int): Any = key(i, items[i])
}
