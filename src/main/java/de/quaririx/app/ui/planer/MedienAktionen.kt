package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.PayloadMedium

// ui/planer: Aktionsbündel pro Medium.
data class MedienAktionen(
    val bearbeiten: (MediumZeile) -> Unit,
    val ersetzen: (MediumZeile) -> Unit,
    val entfernen: (MediumZeile) -> Unit,
    val wiederholen: (MediumZeile) -> Unit,
    val original: (MediumZeile) -> Unit,
    val titelbild: (MediumZeile) -> Unit,
    val untertitel: (MediumZeile) -> Unit,
    val alt: (MediumZeile, String) -> Unit,
    val verschieben: (Int, Int) -> Unit,
)
