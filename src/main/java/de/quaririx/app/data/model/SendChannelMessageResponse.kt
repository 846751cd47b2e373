/*
 * Holds the returned channel message, or null when none is present.
 */
package de.quaririx.app.data.model

data class SendChannelMessageResponse(
    val message: ChannelMessage? = null,
)
