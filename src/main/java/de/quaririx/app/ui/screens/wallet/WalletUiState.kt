/*
 * Holds one immutable snapshot of the wallet screen, covering loaded data, loading and message
 * text, open dialogs, user search, daily reward status and payout progress.
 */
package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.ShopItem
import de.quaririx.app.data.model.TreasureChest
import de.quaririx.app.data.model.WalletInfo

/**
 * Every field has a default, so WalletUiState() is an empty idle state, and copy() can change
 * single fields.
 */
data class WalletUiState(
    val wallet: WalletInfo? = null,
    val shopItems: List<ShopItem> = emptyList(),
    val chests: List<TreasureChest> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null,
    val premiumActive: Boolean = false,
    val showShop: Boolean = false,
    val showGiftSend: Boolean = false,
    val showTransfer: Boolean = false,
    val searchResults: List<PublicUserProfile> = emptyList(),
    val isSearching: Boolean = false,
    // Daily reward
    val dailyClaimed: Boolean = false,
    val dailyNextAt: String? = null,
    // Payout
    val payoutInProgress: Boolean = false,
    val payoutMessage: String? = null
)
