package de.quaririx.app.ui.editor

// Standard-contentType: kein Inhaltstyp fuer alle Eintraege.
object KeinInhaltstyp : (Any?) -> Any? {
    /**
     * The item is ignored; every entry gets the same null type.
     */
    override fun invoke(it: Any?): Any? = null
}
