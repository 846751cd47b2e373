package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/** Body zum Starten eines Streams mit Altersfreigabe (start-with-rating). */
data class StreamStartRatingRequest(
    val title: String,
    val rating: String,
    val category: String = "normal",
    @SerializedName("community_id") val communityId: Int? = null,
    val visibility: String = "public",
    val dj: Boolean = false,
    @SerializedName("dj_ton") val djTon: Boolean = false,
    @SerializedName("stream_mode") val mode: String? = null,
    /** FSK18-Anzeige-Einstellungen. */
    @SerializedName("fsk18_show") val fskShow: Fsk18ShowWerte? = null,
    /** Ticket-Anzeige-Einstellungen. */
    @SerializedName("ticket_show") val ticketShow: TicketShowWerte? = null,
)
