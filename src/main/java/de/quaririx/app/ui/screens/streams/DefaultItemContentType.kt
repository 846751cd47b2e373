package de.quaririx.app.ui.screens.streams

/** Default content type for list items: none. */
object DefaultItemContentType : (Any?) -> Nothing? {
  /**
   * Every item gets null, so all items share the same content type.
   */
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
