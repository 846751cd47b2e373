package de.quaririx.app.ui.planer

/**
 * Returns null for every item, whatever value is passed in.
 */
internal object BeitragDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
