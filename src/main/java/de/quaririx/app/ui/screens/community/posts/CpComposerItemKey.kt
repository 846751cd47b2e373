/*
 * Adapts a key function of index and item to take the index alone.
 */
package de.quaririx.app.ui.screens.community.posts

private class CpComposerItemKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = key(idx, items[idx])
}
