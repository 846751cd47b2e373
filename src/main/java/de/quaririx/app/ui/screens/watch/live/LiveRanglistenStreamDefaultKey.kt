package de.quaririx.app.ui.screens.watch.live

/** Standard-Inhaltstyp der Stream-Einträge: keiner. */
internal object LiveRanglistenStreamDefaultKey : (Any?) -> Any? {
    /**
     * Returning null for every item gives all stream entries one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
