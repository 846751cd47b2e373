/*
 * Maps a lazy-list index to the key of the profile at that index.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GameProfile

private class PreviewItemKey(
    private val key: Function1<GameProfile, Any>,
    private val items: List<GameProfile>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
