/*
 * Turns a per-community key function into one that reads the community at an index.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

private class LiteCommunityRailItemKey(
    private val key: (Community) -> Any,
    private val items: List<Community>,
) : (Int) -> Any {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
