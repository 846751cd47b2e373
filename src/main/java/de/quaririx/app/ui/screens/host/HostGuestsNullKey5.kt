package de.quaririx.app.ui.screens.host

/**
 * Standard-Content-Typ: für jeden Eintrag `null`.
 */
internal object HostGuestsNullKey5 : (Any?) -> Nothing? {
    /**
     * Returning null for every item puts all entries under one shared content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
