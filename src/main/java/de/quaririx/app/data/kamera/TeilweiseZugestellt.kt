package de.quaririx.app.data.kamera

import de.quaririx.app.data.model.DmReaktion

/**
 * Teilzustellung: [zugestellt] enthält die erfolgreich zugestellten Einträge samt Reaktionen,
 * [fehlgeschlagen] die IDs, bei denen die Zustellung scheiterte.
 */
class TeilweiseZugestellt(
    val zugestellt: List<Pair<Int, List<DmReaktion>>>,
    val fehlgeschlagen: List<Int>,
) : Exception("teilweise")
