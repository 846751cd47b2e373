/*
 * Pairs a click callback with one candidate so invoke calls the callback with that candidate.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class CandidateClickAction4(
    private val klick: (BattleCandidate) -> Unit,
    private val k: BattleCandidate,
) : Function0<Unit> {
    override fun invoke() {
        klick(k)
    }
}
