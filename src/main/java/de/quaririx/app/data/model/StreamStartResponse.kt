package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/** Backend-Antwort: Stream-Key + Room-ID. */
data class StreamStartResponse(
    @SerializedName("stream_key") val streamKey: String = "",
    @SerializedName("room_id") val roomId: String = "",
    val rtmpUrl: String = "rtmp://app.stream-host.example:1935/live",
    @SerializedName("fsk18_show") val fsk18Show: Fsk18ShowWerte? = null,
    @SerializedName("ticket_show") val ticketShow: TicketShowWerte? = null,
)
