/*
 * Models a wallet payload read through Gson, where alternate serialized names let camelCase and
 * snake_case keys fill the same field. Raw credit fields stay nullable, and the two computed
 * properties below combine them with balances.credits into a withdrawable and non-withdrawable
 * split.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class WalletInfo(
    val balances: WalletBalances = WalletBalances(),
    val transactions: List<WalletTransaction> = emptyList(),
    @SerializedName(value = "giftedCredits", alternate = ["gifted_credits"])
    val giftedCredits: Long? = null,
    @SerializedName(value = "withdrawableCredits", alternate = ["withdrawable_credits"])
    val withdrawableCredits: Long? = null,
    @SerializedName(value = "platformCredits", alternate = ["platform_credits"])
    val platformCredits: Long? = null,
    @SerializedName(value = "nonWithdrawableCredits", alternate = ["non_withdrawable_credits"])
    val nonWithdrawableCredits: Long? = null,
    @SerializedName(value = "premium_active", alternate = ["is_premium"])
    val premiumActive: Boolean = false,
    @SerializedName(value = "premium_until", alternate = ["expires_at"])
    val premiumUntil: String? = null,
    @SerializedName("awarded")
    val awarded: Int? = null,
    @SerializedName(value = "alreadyClaimed", alternate = ["already_claimed"])
    val alreadyClaimed: Boolean? = null,
    @SerializedName("replayed")
    val replayed: Boolean? = null,
    @SerializedName("converted")
    val converted: Boolean? = null
) {
    /**
     * Caps the withdrawable figure at the total credits and never returns less than zero. With
     * credits 500 and withdrawableCredits 800 it yields 500, and a missing withdrawableCredits
     * counts as 0.
     */
    val withdrawableCreditBalance: Long
        get() = minOf(balances.credits, withdrawableCredits ?: 0L).coerceAtLeast(0L)

    // Falls back to platform credits, then to the remainder of the total balance
    val nonWithdrawableCreditBalance: Long
        get() = (nonWithdrawableCredits ?: platformCredits ?: (balances.credits - withdrawableCreditBalance))
            .coerceAtLeast(0L)
}
