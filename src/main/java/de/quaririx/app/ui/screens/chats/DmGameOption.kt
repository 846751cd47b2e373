package de.quaririx.app.ui.screens.chats

/** Ein Spiel zum direkten Starten im DM. */
internal data class DmGameOption(val title: String, val gameType: String, val subtitle: String)
