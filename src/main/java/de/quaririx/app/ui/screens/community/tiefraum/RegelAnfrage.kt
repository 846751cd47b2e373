/*
 * Plain value holder tying a community id to name, text and fassung strings.
 */
package de.quaririx.app.ui.screens.community.tiefraum

data class RegelAnfrage(
    val communityId: Int,
    val name: String,
    val text: String,
    val fassung: String,
)
