/*
 * Holds one immutable snapshot of the studio screen: loaded creator data, payouts, messages and
 * flags for running operations.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.AnalyticsSummaryResponse
import de.quaririx.app.data.model.CreatorChecklistResponse
import de.quaririx.app.data.model.Payout
import de.quaririx.app.data.model.User
import de.quaririx.app.data.model.WalletInfo

/**
 * Defaults give an empty, idle state: nullable fields null, payouts empty, all three flags false.
 */
data class StudioUiState(
    val isLoading: Boolean = false,
    val analytics: AnalyticsSummaryResponse? = null,
    val checklist: CreatorChecklistResponse? = null,
    val wallet: WalletInfo? = null,
    val payouts: List<Payout> = emptyList(),
    val user: User? = null,
    val error: String? = null,
    val successMessage: String? = null,
    val payoutInProgress: Boolean = false,
    val profileUpdateInProgress: Boolean = false,
)
