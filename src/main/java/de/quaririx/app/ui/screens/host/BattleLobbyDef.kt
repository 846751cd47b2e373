/*
 * Describes a battle lobby whose label and description are looked up through AppTexte on every
 * read.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.Color

import de.quaririx.app.i18n.AppTexte

// Definition einer Battle-Lobby.
data class BattleLobbyDef(val key: String, val labelRes: Int, val icon: String, val color: Color, val descRes: Int) {
    val label: String get() = AppTexte.s(labelRes)
    val desc: String get() = AppTexte.s(descRes)
}
