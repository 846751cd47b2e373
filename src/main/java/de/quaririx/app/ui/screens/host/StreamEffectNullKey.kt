package de.quaririx.app.ui.screens.host

// Default content type for lazy list items: always null.
private object StreamEffectNullKey : Function1<Any?, Any?> {
    /**
     * Ignores the item, so all items share one content type.
     */
    override fun invoke(value: Any?): Nothing? = null
}
