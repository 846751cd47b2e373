/*
 * Maps a list index to its user's key with the supplied key function.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

private class CpLikersItemKey(
    private val key: (CpUser) -> Any?,
    private val items: List<CpUser>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
