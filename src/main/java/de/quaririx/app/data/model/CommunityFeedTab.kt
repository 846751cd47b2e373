/*
 * Feed tab that pairs an id with its label, both empty by default.
 */
package de.quaririx.app.data.model

data class CommunityFeedTab(
    val id: String = "",
    val label: String = "",
)
