/*
 * Wraps the announcements array of a JSON response; a missing key yields an empty list.
 */
package de.quaririx.app.data.model

data class FrakAnnouncementList(
    val announcements: List<FrakAnnouncement> = emptyList()
)
