/*
 * Binds a clan to onJoinClan, and invoking it passes the clan's id, which fits a no-argument click
 * handler.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.CommunityClanSummary

private class JoinClanAction(
    private val onJoinClan: (Long) -> Unit,
    private val clan: CommunityClanSummary
) : () -> Unit {
    override fun invoke() {
        onJoinClan(clan.id)
    }
}
