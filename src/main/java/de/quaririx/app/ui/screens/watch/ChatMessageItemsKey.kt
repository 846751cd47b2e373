/*
 * Turns a key function of (index, item) into an index-only one by looking up items[p1] first.
 */
package de.quaririx.app.ui.screens.watch

class ChatMessageItemsKey(private val key: Function2<Int, Any?, Any>, private val items: List<Any?>) : Function1<Int, Any> {
    override fun invoke(p1: Int) = key(p1, items[p1])
}
