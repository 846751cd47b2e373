package de.quaririx.app.ui.screens.profile

/** Liefert den Schlüssel des Elements an einem Index. */

private class ProfileFeedItemKey(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    /**
     * index must be within items. The key is computed on each call, not cached.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
