package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpBoostTier

/**
 * Leitet je nach classId an eine der beiden Tier-Aktionen des Dialogs weiter.
 */
class CpBoostDialog6Lambda(private val tier: CpBoostTier, private val state: MutableState<CpBoostTier?>, private val classId: Int) : Function0<Unit> {
    override fun invoke() {
        // Only classId 0 routes to selectTier; every other value, including negatives, routes to
        // dismissTier.
        when (this.classId) {
            0 -> selectTier(tier, state)
            else -> dismissTier(tier, state)
        }
    }
}

// The tier card selects its tier.
private fun selectTier(tier: CpBoostTier, state: MutableState<CpBoostTier?>) {
    state.value = tier
}

// The row's radio button selects the same tier (the dialog never clears the selection).
private fun dismissTier(tier: CpBoostTier, state: MutableState<CpBoostTier?>) {
    state.value = tier
}
