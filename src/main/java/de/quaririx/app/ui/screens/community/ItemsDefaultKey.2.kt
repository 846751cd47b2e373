package de.quaririx.app.ui.screens.community

/** Standard-contentType-Mapper: liefert für jedes Element null. */
object ItemsDefaultKey : (Any?) -> Any? {
    /**
     * Ignores the item; every input, null included, maps to null.
     */
    override fun invoke(item: Any?): Any? = null
}
