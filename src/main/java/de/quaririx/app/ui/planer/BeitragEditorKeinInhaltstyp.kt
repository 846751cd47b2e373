package de.quaririx.app.ui.planer

/** Default selector that returns null for every item. */
internal object BeitragEditorKeinInhaltstyp : Function1<Any?, Any?> {
    /**
     * The argument is ignored, so every item maps to null.
     */
    override operator fun invoke(it: Any?): Any? = null
}
