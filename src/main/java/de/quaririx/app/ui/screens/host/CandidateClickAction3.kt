/*
 * Runs the stored click callback with its fixed BattleCandidate when invoked with no arguments.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.data.model.BattleCandidate

internal class CandidateClickAction3(
    private val klick: (BattleCandidate) -> Unit,
    private val k: BattleCandidate,
) : Function0<Unit> {
    override fun invoke() {
        klick(k)
    }
}
