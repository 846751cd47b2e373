/*
 * Key function that ignores its item and returns null for every input.
 */
package de.quaririx.app.ui.screens.watch

private object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(p: Any?): Nothing? = null
}
