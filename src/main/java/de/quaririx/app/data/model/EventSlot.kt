/*
 * Holds one event slot as strings; every field has a default, with status defaulting to
 * "upcoming".
 */
package de.quaririx.app.data.model

data class EventSlot(
    val day: String = "",
    val time: String = "",
    val type: String = "",
    val title: String = "",
    val status: String = "upcoming"
)
