package de.quaririx.app.ui.screens.onboarding

/**
 * Inhalt einer Start-Anleitung: eine Reihenfolge von [AnleitungFolie]n samt
 * Beschriftungen für die Bedienknöpfe.
 */
data class StartAnleitungInhalt(
    val version: String,
    val aktiv: Boolean,
    val knopfWeiter: String,
    val knopfFertig: String,
    val knopfUeberspringen: String,
    val folien: List<AnleitungFolie>
)
