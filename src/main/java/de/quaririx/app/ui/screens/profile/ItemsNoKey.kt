/*
 * Returns null for any item passed in.
 */
package de.quaririx.app.ui.screens.profile

object ItemsNoKey : Function1<Any, Nothing?> {
    override operator fun invoke(item: Any): Nothing? = null
}
