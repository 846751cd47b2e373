package de.quaririx.app.ui.screens.community.posts

/** Default content type for grid items: always `null`. */
object NoItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item shares one content type.
     */
    override fun invoke(
        p1: Any?
    ): Any? = null
}
