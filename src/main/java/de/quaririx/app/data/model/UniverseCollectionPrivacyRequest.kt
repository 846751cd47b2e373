/*
 * Request body that carries the same three flags, JSON keys and defaults as
 * UniverseCollectionPrivacy.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class UniverseCollectionPrivacyRequest(
    @SerializedName("public_collection")
    val publicCollection: Boolean = true,
    @SerializedName("show_sent_gifts")
    val showSentGifts: Boolean = false,
    @SerializedName("show_received_gifts")
    val showReceivedGifts: Boolean = true
)
