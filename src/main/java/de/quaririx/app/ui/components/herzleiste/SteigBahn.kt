package de.quaririx.app.ui.components.herzleiste

/**
 * Rechenkern der Steig-Herzen: Aufstiegsbahn, Flugdauer, Drehung und Farbe.
 */
internal object SteigBahn {

    /** Aufstiegshoehe als Anteil der Leistenhoehe. */
    const val HOEHE_ANTEIL = 0.58f

    /** Anteil des Fortschritts, in dem das Herz eingeblendet wird. */
    const val ZWISCHEN = 0.12f

    /** Herzfarben (ARGB). */
    val FARBEN = longArrayOf(
        0xFFFF2D55L,
        0xFFFF4D6DL,
        0xFFFF6B9AL,
        0xFFFF8FABL,
        0xFFFF3B30L,
        0xFFF472B6L,
        0xFFFB7185L,
    )

    /**
     * Momentaufnahme eines steigenden Herzens.
     */
    data class Punkt(
        /** Seitlicher Versatz (dp). */
        val dxDp: Float,
        /** Vertikaler Versatz von der Leistenmitte (Anteil der Höhe). */
        val dyAnteil: Float,
        /** Skalierung relativ zur Grundgröße. */
        val skala: Float,
        val alpha: Float,
        /** Drehung (Grad). */
        val drehung: Float,
    )

    /**
     * Bahnpunkt bei [fortschritt]: erst Einblenden und Wachsen, dann Aufsteigen und Ausblenden.
     */
    fun bei(fortschritt: Float, dxBasis: Float, skalaBasis: Float, drehBasis: Float): Punkt {
        // Out-of-range progress is clamped, so alpha stays within 0..1.
        val t = fortschritt.coerceIn(0f, 1f)
        return if (t <= ZWISCHEN) {
            val z = t / ZWISCHEN
            Punkt(
                dxDp = dxBasis * 0.3f * z,
                dyAnteil = -0.08f * z,
                skala = 0.4f + 0.6f * z,
                alpha = z,
                drehung = 0f,
            )
        } else {
            // This rescales the rest of the flight to 0..1, e.g. t = 0.56 gives f = 0.5. At t =
            // ZWISCHEN both branches meet at dx = 0.3·dxBasis, dy = -0.08, scale 1 and alpha 1, so
            // there is no jump.
            val f = (t - ZWISCHEN) / (1f - ZWISCHEN)
            Punkt(
                dxDp = dxBasis * (0.3f + 0.7f * f),
                dyAnteil = -(0.08f + 0.5f * f),
                skala = 1f + (skalaBasis - 1f) * f,
                alpha = 1f - f,
                drehung = drehBasis * f,
            )
        }
    }

    /** Flugdauer: 2,0–3,1 s. */
    fun dauerMs(seed: Float): Int = (2000 + 1100 * seed.coerceIn(0f, 1f)).toInt()

    /** Sanfte Drehung, damit keine zwei Herzen synchron kippen. */
    fun drehung(seed: Float): Float = (seed.coerceIn(0f, 1f) - 0.5f) * 40f

    /** Seitendrift (dp). */
    fun drift(seed: Float): Float = -10f - 46f * seed.coerceIn(0f, 1f)

    /** Endgröße relativ zur Grundgröße. */
    fun endSkala(seed: Float): Float = 0.7f + 0.6f * seed.coerceIn(0f, 1f)

    /**
     * The upper clamp keeps the index below the array size. Seed 1 gives 0.9999 × 7 = 6.9993 →
     * index 6, where 1.0 × 7 would be index 7 and out of range.
     */
    fun farbe(seed: Float): Long =
        FARBEN[(seed.coerceIn(0f, 0.9999f) * FARBEN.size).toInt()]

    /** Seitlicher Versatz am Rand (dp). */
    fun versatzDp(seed: Float): Float = (seed.coerceIn(0f, 1f) - 0.5f) * 14f
}
