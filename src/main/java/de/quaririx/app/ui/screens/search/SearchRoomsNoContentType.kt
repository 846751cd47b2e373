/*
 * Content-type function that returns null for every item, whatever its type.
 */
package de.quaririx.app.ui.screens.search

object SearchRoomsNoContentType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
