package de.quaririx.app.ui.screens.profile

/** Liefert für jedes Element null. */

private object ProfileFeedNoKey : (Any) -> Any? {
    /**
     * Returns null for every item, so no item gets a distinct key.
     */
    override fun invoke(item: Any): Nothing? = null
}
