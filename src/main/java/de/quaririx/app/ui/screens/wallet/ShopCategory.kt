package de.quaririx.app.ui.screens.wallet

/** Shop-Kategorie: Schlüssel, Anzeigename und Emoji. */
data class ShopCategory(val key: String, val label: String, val emoji: String)
