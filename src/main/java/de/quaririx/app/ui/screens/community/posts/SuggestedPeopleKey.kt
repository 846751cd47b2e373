/*
 * Turns a list position into the key that key returns for the user there.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

private class SuggestedPeopleKey(
    private val key: (CpUser) -> Any?,
    private val items: List<CpUser>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
