package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/** Body zum Starten eines Streams. */
data class StreamStartRequest(
    val title: String,
    val category: String = "normal",
    @SerializedName("content_rating") val contentRating: String = "0",
    @SerializedName("community_id") val communityId: Int? = null,
    val visibility: String = "public",
    @SerializedName("stream_mode") val streamMode: String? = null,
    /** FSK18-Anzeige-Einstellungen. */
    @SerializedName("fsk18_show") val fsk18Show: Fsk18ShowWerte? = null,
    /** Ticket-Anzeige-Einstellungen. */
    @SerializedName("ticket_show") val ticketShow: TicketShowWerte? = null,
)
