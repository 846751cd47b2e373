package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Minimal model to read `opponentRoomId` from battle info.
 * The key is also accepted as opponent_room_id, opponentRoom or opponent_room.
 */
data class OrbitBattleInfo(
    @SerializedName(value = "opponentRoomId", alternate = ["opponent_room_id", "opponentRoom", "opponent_room"])
    val opponentRoomId: String? = null
)
