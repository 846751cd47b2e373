package de.quaririx.app.ui.planer

/** Fortschritt eines Stapels: gesamt, fertig und fehlgeschlagen. */
data class StapelStand(
    val gesamt: Int,
    val fertig: Int,
    val fehler: Int,
)
