/*
 * Maps a lazy-list index to the content type of the profile at that index.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GameProfile

private class PreviewContentType(
    private val contentType: Function1<GameProfile, Any?>,
    private val items: List<GameProfile>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
