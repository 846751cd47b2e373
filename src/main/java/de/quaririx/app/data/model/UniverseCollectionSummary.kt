/*
 * Per-collection counts, mapped from snake_case JSON keys through SerializedName.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each count falls back to zero when its key is absent.
 */
data class UniverseCollectionSummary(
    @SerializedName("total_items") val totalItems: Int = 0,
    @SerializedName("sent_gifts") val sentGifts: Int = 0,
    @SerializedName("received_gifts") val receivedGifts: Int = 0,
    @SerializedName("special_items") val specialItems: Int = 0
)
