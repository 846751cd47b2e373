/*
 * Immutable record of a game's room id, type, title, host role and auto-start flag.
 */
package de.quaririx.app.ui.screens.chats

data class ActiveDMGame(
    val roomId: String,
    val gameType: String,
    val title: String,
    val isHost: Boolean,
    val autoStart: Boolean,
)
