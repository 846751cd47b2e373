package de.quaririx.app.data.model

/**
 * Ankündigung des nächsten Streams.
 */
data class ProfileNextStream(
    val title: String = "",
    val category: String? = null,
    val startsAtLocal: String? = null,
    val startsInSeconds: Long = 0,
)
