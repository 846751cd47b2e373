/*
 * Wraps the top_recipients JSON array, which stays an empty list when absent.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class ProfileStoryGifts(
    @SerializedName("top_recipients") val topRecipients: List<ProfileStoryGiftRecipient> = emptyList(),
)
