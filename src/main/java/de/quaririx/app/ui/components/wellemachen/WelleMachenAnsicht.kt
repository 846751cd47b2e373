package de.quaririx.app.ui.components.wellemachen

/**
 * Die Rendersicht: Zähler, aktueller Stand n und Schwelle.
 */
data class WelleMachenAnsicht(
    val count: Long = 0L,
    val n: Int = 0,
    val schwelle: Int = 2,
) {
    /** Anteil von n an der Schwelle. */
    val anteil: Float
        get() = WelleMachenRechnung.anteil(n, schwelle)

    /** Kurz vor der Schwelle, aber noch nicht erreicht. */
    val bereit: Boolean
        get() = anteil >= 0.66f && anteil < 1f

    /**
     * The count shortened by WelleMachenRechnung.kurz for display; the exact value stays in count.
     */
    val zahlText: String
        get() = WelleMachenRechnung.kurz(count)
}
