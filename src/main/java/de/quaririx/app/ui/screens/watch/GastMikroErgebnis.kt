package de.quaririx.app.ui.screens.watch

/** Ergebnis mit Stumm-Zustand und Erfolgsflag. */
data class GastMikroErgebnis(val stumm: Boolean, val ok: Boolean)
