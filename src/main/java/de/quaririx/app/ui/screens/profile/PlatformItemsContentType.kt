/*
 * Maps a row index to the content type that contentType gives the platform at that index.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GamingPlatform

class PlatformItemsContentType(private val contentType: (GamingPlatform) -> Any?, private val items: List<GamingPlatform>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
