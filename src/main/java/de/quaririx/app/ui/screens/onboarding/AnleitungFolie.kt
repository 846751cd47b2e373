package de.quaririx.app.ui.screens.onboarding

/**
 * Eine Folie der Start-Anleitung: Symbol-Name, Titel, Text und Aufzählungspunkte.
 */
data class AnleitungFolie(
    val id: String,
    val symbol: String,
    val titel: String,
    val text: String,
    val punkte: List<String>,
)
