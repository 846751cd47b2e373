package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.host.OrbitDuellZentrale

/**
 * Duell beendet: wartet das Ende ab und leert den Feed-Stand, sofern dort noch
 * dasselbe Duell steht und es nicht mehr aktiv ist.
 */
internal suspend fun feedDuellNachEndeLeeren(stand: FeedDuellStand, model: StreamFeedViewModel) {
    // This suspends until the battle has ended; the feed is checked only afterwards.
    OrbitDuellZentrale.halteNachEnde(stand.battleId)
    val aktuell = model._feedDuell.value
    // A different battle already shown in the feed stays untouched.
    if (aktuell?.battleId != stand.battleId) {
        return
    }
    val erneut = model._feedDuell.value
    if (erneut != null && !erneut.aktiv) {
        model._feedDuell.value = null
    }
}
