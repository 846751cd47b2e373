/*
 * Turns a list position into the content type that contentType gives for the user there.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

private class SuggestedPeopleContentType(
    private val contentType: (CpUser) -> Any?,
    private val items: List<CpUser>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
