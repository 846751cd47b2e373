package de.quaririx.app.ui.chats.einstellungen

// Default content type for the list items: always null.
private object TonWahlNullSchluessel : (Any) -> Any? {
    /**
     * Every item gets the same null type, so any slot can be reused.
     */
    override fun invoke(it: Any): Nothing? = null
}
