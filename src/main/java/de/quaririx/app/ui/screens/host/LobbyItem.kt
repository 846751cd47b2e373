/*
 * Immutable lobby entry whose id, name, emoji, mode and rules are all strings.
 */
package de.quaririx.app.ui.screens.host

data class LobbyItem(val id: String, val name: String, val emoji: String, val mode: String, val rules: String)
