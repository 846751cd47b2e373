/*
 * Binds one community to a selection callback, giving a no-argument action that calls onSelect
 * with it.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

private class LiteCommunityRailSelectAction(
    private val onSelect: (Community) -> Unit,
    private val community: Community,
) : () -> Unit {
    override fun invoke() {
        onSelect(community)
    }
}
