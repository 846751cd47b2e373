/*
 * Request body listing the restream target ids; the list is empty by default.
 */
package de.quaririx.app.data.remote

data class CommunityTableRestreamRequest(
    val targetIds: List<String> = emptyList(),
)
