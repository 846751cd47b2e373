/*
 * Describes one creator checklist entry, and every field defaults to empty or false.
 */
package de.quaririx.app.data.model

data class CreatorChecklistItem(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val done: Boolean = false,
    val action: String = ""
)
