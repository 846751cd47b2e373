/*
 * Pin request body that by default pins for 168 hours; both fields are nullable.
 */
package de.quaririx.app.data.model

data class CommunityFeedPinRequest(
    val hours: Int? = 168,
    val pin: Boolean? = true,
)
