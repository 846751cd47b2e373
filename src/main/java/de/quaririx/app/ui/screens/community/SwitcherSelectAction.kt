/*
 * Wraps one community and its selection callback as an action that takes no arguments.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Community

/**
 * Selects the captured community when invoked.
 */
internal class SwitcherSelectAction(
    private val onSelectCommunity: (Community) -> Unit,
    private val community: Community,
) : () -> Unit {
    /**
     * Each call passes the same captured community.
     */
    override fun invoke() {
        onSelectCommunity(community)
    }
}
