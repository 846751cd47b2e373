/*
 * Turns a per-community content-type function into an index-based one by looking up the community
 * at that index in items.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

internal class LeftPanelCommunityContentType(
    private val contentType: (Community) -> Any?,
    private val items: List<Community>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
