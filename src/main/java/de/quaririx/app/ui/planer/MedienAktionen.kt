package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.PayloadMedium

// ui/planer: Aktionsbündel pro Medium.
data class MedienAktionen(
    val bearbeiten: (Int) -> Unit,
    val ersetzen: (Int) -> Unit,
    val entfernen: (PayloadMedium) -> Unit,
    val wiederholen: (Int) -> Unit,
    val original: (PayloadMedium) -> Unit,
    val titelbild: (PayloadMedium) -> Unit,
    val untertitel: (PayloadMedium) -> Unit,
    val alt: (PayloadMedium, String) -> Unit,
    val verschieben: (String, Int) -> Unit,
)
