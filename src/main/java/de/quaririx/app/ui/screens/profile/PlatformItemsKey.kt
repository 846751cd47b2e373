/*
 * Maps a row index to the key that key gives the platform stored there.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GamingPlatform

class PlatformItemsKey(private val key: (GamingPlatform) -> Any, private val items: List<GamingPlatform>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
