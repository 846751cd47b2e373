/*
 * Turns an index into the key computed for items at that index.
 */
package de.quaririx.app.ui.editor

class SchluesselNachIndex(private val key: (Any?) -> Any, private val items: List<Any?>) : Function1<Int, Any> {

    override fun invoke(p1: Int): Any = key(items[p1])
}
