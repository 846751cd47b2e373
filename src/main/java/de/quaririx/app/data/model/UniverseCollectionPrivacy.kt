/*
 * Three Boolean privacy flags for a collection, each bound to a snake_case JSON key.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * By default the collection is public, sent gifts are hidden and received gifts are shown.
 */
data class UniverseCollectionPrivacy(
    @SerializedName("public_collection")
    val publicCollection: Boolean = true,
    @SerializedName("show_sent_gifts")
    val showSentGifts: Boolean = false,
    @SerializedName("show_received_gifts")
    val showReceivedGifts: Boolean = true
)
