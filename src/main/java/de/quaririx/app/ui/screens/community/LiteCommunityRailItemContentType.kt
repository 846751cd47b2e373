/*
 * Turns a per-community content type function into an index lookup over a fixed list.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

private class LiteCommunityRailItemContentType(
    private val contentType: (Community) -> Any?,
    private val items: List<Community>,
) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
