/*
 * Maps a row index to the content type that contentType gives the profile at that index.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GameProfile

class ProfileItemsContentType(private val contentType: (GameProfile) -> Any?, private val items: List<GameProfile>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
