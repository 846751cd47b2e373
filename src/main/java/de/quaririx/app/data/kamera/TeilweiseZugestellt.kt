package de.quaririx.app.data.kamera

import de.quaririx.app.data.model.DMMessage

/**
 * Teilzustellung: [zugestellt] enthält die erfolgreich zugestellten Einträge samt Nachricht,
 * [fehlgeschlagen] die IDs, bei denen die Zustellung scheiterte.
 */
class TeilweiseZugestellt(
    val zugestellt: List<Pair<Int, DMMessage?>>,
    val fehlgeschlagen: List<Int>,
) : Exception("teilweise")
