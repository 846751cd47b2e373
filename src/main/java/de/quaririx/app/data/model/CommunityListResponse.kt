/*
 * Wraps the list of communities in a reply. An absent key yields an empty list.
 */
package de.quaririx.app.data.model

data class CommunityListResponse(
    val communities: List<Community> = emptyList()
)
