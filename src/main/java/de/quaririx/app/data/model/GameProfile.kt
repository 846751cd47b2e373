package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * A game profile entry in the user's gaming identity.
 */
data class GameProfile(
    val id: String = UUID.randomUUID().toString(),
    @SerializedName("game_id")
    val gameId: String = "",
    @SerializedName("game_name")
    val gameName: String = "",
    @SerializedName("game_icon")
    val gameIcon: String = "🎮",
    @SerializedName("game_genre")
    val gameGenre: String = "",
    @SerializedName("in_game_name")
    val inGameName: String = "",
    val rank: String? = null,
    val platform: String = "PC",
    @SerializedName("hours_played")
    val hoursPlayed: Int? = null,
    @SerializedName("win_rate")
    val winRate: Float? = null,
    @SerializedName("is_main")
    val isMain: Boolean = false,
    val badges: List<String> = emptyList(),
    @SerializedName("linked_steam_id")
    val linkedSteamId: String? = null
)
