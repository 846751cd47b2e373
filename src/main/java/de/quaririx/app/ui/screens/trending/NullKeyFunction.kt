package de.quaririx.app.ui.screens.trending

/** Returns null for every item. */
object NullKeyFunction : (Any?) -> Any? {
    /**
     * Every item gets the same null result, so keys never tell items apart.
     */
    override fun invoke(item: Any?): Any? = null
}
