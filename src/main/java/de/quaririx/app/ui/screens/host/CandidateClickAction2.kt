/*
 * Calling invoke hands the stored candidate to the click callback given at construction.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class CandidateClickAction2(
    private val klick: (BattleCandidate) -> Unit,
    private val k: BattleCandidate,
) : Function0<Unit> {
    override fun invoke() {
        klick(k)
    }
}
