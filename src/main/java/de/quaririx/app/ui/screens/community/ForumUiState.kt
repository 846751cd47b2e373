/*
 * Immutable state for a forum view: the themen of one kanalId, an optional offenesThema with its
 * beitraege, and Boolean flags for loading, paging and sending.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.ForumThema

/**
 * Defaults mean themen are loading, nothing is open, and fehler is null.
 */
data class ForumUiState(
    val kanalId: Int = 0,
    val themen: List<ForumThema> = emptyList(),
    val ladeThemen: Boolean = true,
    val offenesThema: ForumThema? = null,
    val beitraege: List<ChannelMessage> = emptyList(),
    val ladeBeitraege: Boolean = false,
    val zeigeNeuesThema: Boolean = false,
    val sendet: Boolean = false,
    val fehler: Int? = null,
    val themenHatMehr: Boolean = false,
    val ladeMehrThemen: Boolean = false,
    val beitraegeHatAeltere: Boolean = false,
    val ladeAeltere: Boolean = false,
    val anker: Int? = null,
)
