package de.quaririx.app.ui.components.weihnacht

import java.time.LocalDate

/**
 * Saisonale Weihnachts-Einstellungen: Zeitraum [von]–[bis] und welche Dekorationen
 * (Schnee, Lichterkette, Mütze) aktiv sind.
 */
data class WeihnachtSaison(
    val aktiv: Boolean,
    val von: LocalDate,
    val bis: LocalDate,
    val schnee: Boolean,
    val lichterkette: Boolean,
    val muetze: Boolean,
    val adventAb: LocalDate?,
)
