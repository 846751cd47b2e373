/*
 * Gives the key by position: looks up items[index] and applies key to it.
 */
package de.quaririx.app.ui.screens.community

internal class ChannelListIndexKey(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
