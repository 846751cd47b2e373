/*
 * Maps a list index to the key of the item at that index.
 */
package de.quaririx.app.ui.kamera.fototausch

private class ItemKeyLookup(private val key: (Any?) -> Any, private val items: List<Any?>) :
  (Int) -> Any {
  override operator fun invoke(i: Int): Any = key(items[i])
}
