package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Audience of a stream room: viewers, likers, gifters and the users on stage.
 */
data class StreamAudienceResponse(
    val ok: Boolean = false,
    val roomId: String? = null,
    val live: Boolean = false,
    val since: String? = null,
    val viewers: StreamAudienceViewers? = null,
    val likers: StreamAudienceLikers? = null,
    val gifters: StreamAudienceGifters? = null,
    @SerializedName("on_stage") val onStage: StreamAudienceStage? = null,
    @SerializedName("wallet_url") val walletUrl: String? = null
)
