package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Beschreibung einer Funktion im Setup: Icon, Bezeichnung und ob sie
 * vorab einstellbar ist.
 */
data class SetupFeature(
    val icon: ImageVector,
    val label: String,
    val preConfigurable: Boolean = false
)
