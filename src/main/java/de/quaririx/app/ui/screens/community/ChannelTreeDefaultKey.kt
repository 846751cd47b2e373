/*
 * Yields a null key for every item, whatever is passed in.
 */
package de.quaririx.app.ui.screens.community

internal object ChannelTreeDefaultKey : Function1<Any?, Any?> {
    override operator fun invoke(item: Any?): Any? = null
}
