/*
 * Gson model of an awarded chest whose contents stay a raw JsonObject; helper getters read single
 * keys from it, and status drives isUnopened.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Loot-Truhe (Schatzkiste).
 */
data class TreasureChest(
    val id: Int = 0,
    val rank: Int = 0,
    val contents: JsonObject? = null,

    val status: String = "unopened",

    @SerializedName(value = "awarded_at", alternate = ["awardedAt"])
    val awardedAt: String? = null,

    @SerializedName(value = "opened_at", alternate = ["openedAt"])
    val openedAt: String? = null
) {
    /** Komfort-Helfer: liefert die Sammelkarte falls vorhanden. */
    fun getCollectible(): String? = contents?.get("collectible")?.asString

    /**
     * Reads contents.funken as an int; a missing contents object or key yields 0.
     */
    fun getFunkenReward(): Int = contents?.get("funken")?.asInt ?: 0

    /**
     * Same lookup for runen: {"runen":3} gives 3, no key gives 0.
     */
    fun getRunenReward(): Int = contents?.get("runen")?.asInt ?: 0

    /**
     * Only the exact lowercase "unopened", which is also the default status, counts as unopened.
     */
    val isUnopened: Boolean get() = status == "unopened"
}
