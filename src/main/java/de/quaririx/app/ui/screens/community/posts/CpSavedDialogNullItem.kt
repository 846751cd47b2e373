package de.quaririx.app.ui.screens.community.posts

/** Default per-item lambda of the saved-posts grid: yields no value for any item. */
private object CpSavedDialogNullItem : (Any?) -> Nothing? {
    /**
     * The Nothing? return type admits only null, so this fits any nullable result.
     */
    override fun invoke(item: Any?): Nothing? = null
}
