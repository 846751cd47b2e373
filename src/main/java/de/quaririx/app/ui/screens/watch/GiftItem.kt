/*
 * Holds one gift catalog entry, with defaults for every field after price.
 */
package de.quaririx.app.ui.screens.watch

/**
 * Ein einzelner Geschenk-Katalog-Eintrag.
 */
data class GiftItem(
  val id: String,
  val icon: String,
  val name: String,
  val price: Int,
  val isPremium: Boolean = false,
  val collection: String = "original",
  val rarity: String = "common",
  val size: String = "small",
  // Katalog-Status + Versand-Flag. 'planned' oder nicht sendbar = geplant.
  val status: String = "active",
  val sendable: Boolean = true,
  val currency: String = "CREDITS",
) {
  /**
   * Either condition is enough: a status of "PLANNED" counts because case is ignored, and an item
   * with status "active" but sendable false is also planned.
   */
  val isPlanned: Boolean get() = status.equals("planned", ignoreCase = true) || !sendable
}
