/*
 * Adapts a per-user content type function to an index lookup over a fixed list.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

private class CpLikersItemContentType(
    private val contentType: (CpUser) -> Any?,
    private val items: List<CpUser>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
