/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package de.quaririx.app.ui.kamera.fototausch

private class ItemContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
  (Int) -> Any? {
  override operator fun invoke(i: Int): Any? = contentType(items[i])
}
