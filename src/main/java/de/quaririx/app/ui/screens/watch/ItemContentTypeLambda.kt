/*
 * Maps a list index to the content type of the item there.
 */
package de.quaririx.app.ui.screens.watch

class ItemContentTypeLambda(private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>) : Function1<Int, Any?> {
  override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])
}
