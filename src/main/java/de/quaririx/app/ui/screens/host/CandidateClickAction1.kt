/*
 * Binds one stored BattleCandidate to a click callback and exposes the pair as a no-argument
 * action.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class CandidateClickAction1(
    private val klick: (BattleCandidate) -> Unit,
    private val k: BattleCandidate,
) : Function0<Unit> {
    override fun invoke() {
        klick(k)
    }
}
