package de.quaririx.app.ui.components.herzleiste

/**
 * Die HerzLeiste als abgeleitete Ansicht: Zahlen und Texte werden aus
 * Fuellstand und Gesamtzahl berechnet.
 */
data class HerzleisteAnsicht(
    val fuellung: Int = 0,
    val gesamt: Long = 0,
    val eigene: Long = 0,
    val top: List<TopLiker> = emptyList(),
) {
    /**
     * Derived from gesamt alone, unlike fuellAnteil; recomputed on each read and not part of
     * equals.
     */
    val anteil: Float get() = HerzleisteRechnung.anteil(gesamt)

    /** Glasfuellung als Anteil: Fuellstand in Zehnteln. */
    val fuellAnteil: Float get() = fuellung / 10f

    val zielIdx: Int get() = HerzleisteRechnung.zielIndex(gesamt)
    /**
     * Follows zielIdx, so the goal always matches the current gesamt.
     */
    val ziel: Long get() = HerzleisteRechnung.ziel(zielIdx)

    /** Gesamtzahl und Ziel in Kurzform, getrennt durch "/". */
    val zielText: String
        get() = "${HerzleisteRechnung.kurz(gesamt)}/" +
                HerzleisteRechnung.kurz(ziel)
}
