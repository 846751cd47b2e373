package de.quaririx.app.ui.screens.streams

/** Maps a list index to the content type of the item at that index. */
internal class ItemContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  /**
   * Same index rule as for keys; a null content type is allowed.
   */
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
