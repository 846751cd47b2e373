/*
 * Turns a per-item key function into an index-based one; an out-of-range index throws.
 */
package de.quaririx.app.ui.screens.wallet

class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
