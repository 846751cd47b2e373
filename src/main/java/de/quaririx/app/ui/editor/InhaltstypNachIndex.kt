/*
 * Maps an index to the contentType of items at that index.
 */
package de.quaririx.app.ui.editor

class InhaltstypNachIndex(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {

    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
