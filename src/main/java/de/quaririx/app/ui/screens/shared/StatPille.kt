package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.Composable

/**
 * Kleine Kennzahl-Pille mit Wert, Beschreibung und Symbol; optional anklickbar.
 */
class StatPille(
    val wert: String,
    val beschreibung: String,
    val onClick: (() -> Unit)? = null,
    val symbol: @Composable () -> Unit,
)
