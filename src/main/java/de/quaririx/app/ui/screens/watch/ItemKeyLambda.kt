/*
 * Maps a list index to the key of the item there.
 */
package de.quaririx.app.ui.screens.watch

class ItemKeyLambda(private val key: Function1<Any?, Any?>,
    private val items: List<Any?>) : Function1<Int, Any?> {
  override fun invoke(p1: Int): Any? = key.invoke(items[p1])
}
