/*
 * Turns a per-community key function into an index-based one; an index outside items throws.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

internal class LeftPanelCommunityKey(
    private val key: (Community) -> Any,
    private val items: List<Community>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
