/*
 * Returns null for any argument, whatever the platform item.
 */
package de.quaririx.app.ui.screens.profile

object PlatformItemsNoKey : Function1<Any, Nothing?> {
    override operator fun invoke(item: Any): Nothing? = null
}
