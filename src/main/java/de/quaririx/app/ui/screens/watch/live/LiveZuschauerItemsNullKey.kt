/*
 * A key function that ignores its argument and always returns null.
 */
package de.quaririx.app.ui.screens.watch.live

private object LiveZuschauerItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
