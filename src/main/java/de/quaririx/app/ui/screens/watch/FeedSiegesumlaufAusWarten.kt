/*
 * Waits for the battle's post-end hold, then clears the feed duel only if it still belongs to that
 * battle and is inactive.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.host.OrbitDuellZentrale

internal suspend fun feedSiegesumlaufAusWarten(
    stand: FeedDuellStand,
    model: StreamFeedViewModel,
) {
    OrbitDuellZentrale.halteNachEnde(stand.battleId)
    if (model._feedDuell.value?.battleId != stand.battleId) return
    if (model._feedDuell.value?.aktiv == false) {
        model._feedDuell.value = null
    }
}
