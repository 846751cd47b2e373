/*
 * Request body that carries the one title being selected.
 */
package de.quaririx.app.data.model

data class CommunityTitleSelectRequest(
    val title: String
)
