package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.AnwendenVorschau
import de.quaririx.app.data.planer.Kampagne
import de.quaririx.app.data.planer.StandardLebensdauer

/** Einstellungen des Planers. */
data class EinstellungenUi(
    val laedt: Boolean = true,
    val standard: StandardLebensdauer? = null,
    val umfang: Set<String> = setOf(
        "entwuerfe",
        "geplant",
    ),
    val ueberschreiben: Boolean = false,
    val vorschau: AnwendenVorschau? = null,
    val sofortFrage: Int? = null,
    val arbeitet: Boolean = false,
    val kampagnen: List<Kampagne> = emptyList(),
)
