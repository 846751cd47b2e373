/*
 * Binds a community selection callback to one community, so invoking the object calls it with that
 * community.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

private class CommunityCommunityClickAction(
    private val onSelectCommunity: (Community) -> Unit,
    private val comm: Community
) : () -> Unit {
    override fun invoke() {
        onSelectCommunity(comm)
    }
}
