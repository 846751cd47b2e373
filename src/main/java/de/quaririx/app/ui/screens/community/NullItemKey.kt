package de.quaririx.app.ui.screens.community

/**
 * Key function that ignores its argument and always yields null.
 *
 * Also the default content type for lazy list items: none. Always null, so every item this is
 * applied to shares one content type.
 */
internal object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
