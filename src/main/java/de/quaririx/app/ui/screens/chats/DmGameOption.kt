package de.quaririx.app.ui.screens.chats

/** Ein Spiel zum direkten Starten im DM. */
private data class DmGameOption(val title: String, val gameType: String, val subtitle: String)
