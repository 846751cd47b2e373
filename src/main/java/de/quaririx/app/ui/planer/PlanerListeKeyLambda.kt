/*
 * Turns an item-based key function into one that takes a list index.
 */
package de.quaririx.app.ui.planer

class PlanerListeKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p0: Int): Any? = key(items[p0])
}
