/*
 * Maps an index to the key function's result for items[i].
 */
package de.quaririx.app.ui.screens.host

class NutzerWahlItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = key(items[i])
}
