package de.quaririx.app.ui.chats.einstellungen

/**
 * Standard-Lambda der zweiten `items`-Liste: liefert fuer jeden Eintrag `null`.
 */
internal object VorlagenItemsNullKey : (Any?) -> Nothing? {
    /**
     * Returns null for every item. Used as a key, this lets the lazy list key items by position.
     */
    override fun invoke(item: Any?): Nothing? = null
}
