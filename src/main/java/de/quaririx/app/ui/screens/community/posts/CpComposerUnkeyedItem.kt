/*
 * Supplies a null key for each valid index.
 */
package de.quaririx.app.ui.screens.community.posts

private class CpComposerUnkeyedItem(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This read throws for an out-of-range index.
        items[index]
        return null
    }
}
