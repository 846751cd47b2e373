package de.quaririx.app.ui.screens.community

/**
 * Key function that ignores its argument and always yields null.
 */
internal object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
