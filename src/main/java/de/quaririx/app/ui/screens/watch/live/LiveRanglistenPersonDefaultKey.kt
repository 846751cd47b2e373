package de.quaririx.app.ui.screens.watch.live

/** Standard-Inhaltstyp der Personen-Einträge: keiner. */
internal object LiveRanglistenPersonDefaultKey : (Any?) -> Any? {
    /**
     * Returning null for every item gives all person entries one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
