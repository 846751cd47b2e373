/*
 * Maps a row index to the key that key gives the profile stored there.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GameProfile

class ProfileItemsKey(private val key: (GameProfile) -> Any, private val items: List<GameProfile>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
