package de.quaririx.app.ui.editor.entfernen

/**
 * Standard-contentType der Lazy-Liste: liefert fuer jedes Element null.
 */
internal object KiVideosKeinInhaltstyp : (Any?) -> Any? {
    /**
     * Null puts every row into one shared content type for reuse.
     */
    override fun invoke(item: Any?): Any? = null
}
