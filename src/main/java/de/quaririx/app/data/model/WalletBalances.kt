package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/** Wallet-Balances */
data class WalletBalances(
    @SerializedName("CREDITS") val credits: Long = 0,
    @SerializedName("FUNKEN") val funken: Long = 0,
    @SerializedName("RUNEN") val runen: Long = 0,
)
