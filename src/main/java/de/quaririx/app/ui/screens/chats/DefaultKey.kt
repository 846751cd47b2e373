package de.quaririx.app.ui.screens.chats

/** Standardwert für Listenelemente: liefert immer null. */
private object DefaultKey : (Any?) -> Nothing? {
    /**
     * Ignores o entirely, so every element, including null, yields null.
     */
    override fun invoke(o: Any?) = null
}
