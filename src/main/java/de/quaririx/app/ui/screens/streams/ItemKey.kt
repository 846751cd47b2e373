package de.quaririx.app.ui.screens.streams

/** Maps a list index to the key of the item at that index. */
internal class ItemKey(
  private val key: (Any?) -> Any,
  private val items: List<Any?>,
) : (Int) -> Any {
  /**
   * The index must be within items, or List.get throws IndexOutOfBoundsException.
   */
  override fun invoke(index: Int): Any {
    return key(items[index])
  }
}
