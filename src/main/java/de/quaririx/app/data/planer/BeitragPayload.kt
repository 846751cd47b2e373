package de.quaririx.app.data.planer

import com.google.gson.JsonObject

/**
 * Anlege-/Bearbeitungs-Formular des Planers. Zusätzliche Daten liegen in [zusatz].
 */
data class BeitragPayload(
    val text: String = "",
    val titel: String? = null,
    val medien: List<PayloadMedium> = emptyList(),
    val zusatz: JsonObject? = null,
)
