package de.quaririx.app.ui.screens.profile

/** Liefert den Inhaltstyp des Elements an einem Index. */

private class ProfileFeedItemContentType(private val contentType: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    /**
     * index must be within items. The type is computed on each call, not cached.
     */
    override fun invoke(index: Int): Any = contentType(items[index])
}
