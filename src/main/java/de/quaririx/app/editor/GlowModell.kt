package de.quaririx.app.editor

/**
 * Katalog der Glow-Regler mit Wertebereichen, Paletten und Gruppen
 * sowie die Hilfsfunktionen, die eine Reglerbelegung lesen und ändern.
 */
object GlowModell {

    const val FARBE_LIPPEN = 0xFFD6336C.toInt()

    const val FARBE_BLUSH = 0xFFE8707F.toInt()

    /**
     * These hex literals exceed Int range, so they are Long. toInt() keeps the ARGB bits as a
     * negative Int.
     */
    val PALETTE_LIDSCHATTEN: List<Int> = listOf(
        0xFF7C3AED, 0xFF7B4A2A, 0xFFB0703A, 0xFFC9A227, 0xFFD98AA6,
        0xFF3B3B44, 0xFF2F6FDE, 0xFF2E8B57,
    ).map { it.toInt() }

    val PALETTE_AUGEN: List<Int> = listOf(
        0xFF3B82F6, 0xFF2FA35A, 0xFF9A6A2F, 0xFF8CB9AA, 0xFF14B8A6, 0xFF8B5CF6, 0xFFD08A17,
    ).map { it.toInt() }

    /**
     * Stärke geht von aus bis voll.
     * Bipolar geht in beide Richtungen um die Mitte 0.
     * Farbe wählt einen Eintrag aus der Palette des Reglers.
     */
    enum class Art { STAERKE, BIPOLAR, FARBE }

    data class Def(
        val id: String,
        val gruppe: String,
        val min: Int,
        val max: Int,
        val standard: Int = 0,
        val palette: List<Int>? = null,
        /** Regler, der beim Wählen einer Farbe mit aufgezogen wird, solange er auf 0 steht. */
        val staerkeVon: String? = null,
    ) {
        /**
         * The palette is checked first, so a colour regulator with min 0 becomes FARBE, not
         * STAERKE.
         */
        val art: Art get() = when {
            palette != null -> Art.FARBE
            min < 0 -> Art.BIPOLAR
            else -> Art.STAERKE
        }

        fun klemme(i: Int): Int = i.coerceIn(min, max)
    }

    val REGLER: List<Def> = listOf(
        Def("glatt", "glatt", 0, 100, 30),
        Def("lippen", "lippen", 0, 100),
        Def("lippen_farbe", "lippen", 0, 100),
        Def("zaehne", "zaehne", 0, 100),
        Def("kontur", "kontur", 0, 100),
        Def("form", "form", 0, 100),
        Def("kinn", "form", -100, 100),
        Def("brauen", "brauen", -100, 100),
        Def("brauen_hoehe", "brauen", -100, 100),
        Def("brauen_bogen", "brauen", -100, 100),
        Def("erroeten", "erroeten", 0, 100),
        Def("lidschatten", "lidschatten", 0, 100),
        Def("lidschatten_farbe", "lidschatten", 0, PALETTE_LIDSCHATTEN.size - 1, 0, PALETTE_LIDSCHATTEN, "lidschatten"),
        Def("kontrast", "kontrast", 0, 100),
        Def("foundation", "foundation", 0, 100),
        Def("aufhellen", "aufhellen", 0, 100),
        Def("augen", "augen", 0, 100),
        Def("augen_farbe", "augen", 0, 100),
        Def("augen_farbton", "augen", 0, PALETTE_AUGEN.size - 1, 0, PALETTE_AUGEN, "augen_farbe"),
        Def("augen_gross", "augen", 0, 100),
    )

    /**
     * If two ids were the same, associateBy would keep the last one.
     */
    private val NACH_ID = REGLER.associateBy { it.id }

    /** Gruppen und die IDs der Regler, die zu ihnen gehören. */
    val GRUPPEN: List<Pair<String, List<String>>> = listOf(
        "glatt" to listOf("glatt"),
        "lippen" to listOf("lippen", "lippen_farbe"),
        "zaehne" to listOf("zaehne"),
        "kontur" to listOf("kontur"),
        "form" to listOf("form", "kinn"),
        "brauen" to listOf("brauen", "brauen_hoehe", "brauen_bogen"),
        "erroeten" to listOf("erroeten"),
        "lidschatten" to listOf("lidschatten", "lidschatten_farbe"),
        "kontrast" to listOf("kontrast"),
        "foundation" to listOf("foundation", "glatt"),
        "aufhellen" to listOf("aufhellen"),
        "augen" to listOf("augen", "augen_farbe", "augen_farbton", "augen_gross"),
    )

    /** Regler, die auf das ganze Bild wirken und kein Gesicht brauchen. */
    val GLOBALE_REGLER = setOf("aufhellen", "kontrast")

    /** Regler, die das Gesicht verformen. */
    val VERZERR_REGLER = setOf("lippen", "form", "kinn", "brauen_hoehe", "brauen_bogen", "augen_gross")

    /** Alle Regler ohne Palette, die nicht global wirken und darum ein Gesicht brauchen. */
    val GESICHTS_REGLER =
        REGLER.filter { it.id !in GLOBALE_REGLER && it.palette == null }.map { it.id }.toSet()

    fun alsKatalog(): List<GlowRegler> = REGLER.map { GlowRegler(it.id, it.id, it.min, it.max, it.standard) }

    fun def(id: String): Def? = NACH_ID[id]

    /**
     * Unknown ids are passed through unclamped.
     */
    fun wert(glow: Map<String, Int>, id: String): Int = def(id)?.klemme(glow[id] ?: 0) ?: (glow[id] ?: 0)

    /**
     * Der Wert als Anteil: bipolare Regler -1..1, alle anderen 0..1 bezogen auf ihr Maximum.
     * Unbekannte Regler ergeben 0.
     */
    fun anteil(glow: Map<String, Int>, id: String): Float {
        val d = def(id) ?: return 0f
        val v = wert(glow, id)
        // Bipolar values always divide by 100, whatever max is. For example, "kinn" at -50 gives
        // -0.5, and "lidschatten_farbe" at 3 gives 3/7 ≈ 0.43. coerceAtLeast(1) prevents division
        // by zero when max is 0.
        return if (d.min < 0) v / 100f else v / d.max.coerceAtLeast(1).toFloat()
    }

    /** Ob irgendein Gesichtsregler gesetzt ist. */
    fun brauchtGesicht(glow: Map<String, Int>): Boolean = GESICHTS_REGLER.any { wert(glow, it) != 0 }

    /** Ob irgendein verformender Regler gesetzt ist. */
    fun hatVerzerrung(glow: Map<String, Int>): Boolean = VERZERR_REGLER.any { wert(glow, it) != 0 }

    /** Die Palettenfarbe zum aktuellen Wert des Reglers, 0 ohne Palette. */
    fun farbe(glow: Map<String, Int>, id: String): Int {
        val d = def(id) ?: return 0
        val palette = d.palette ?: return 0
        // The extra clamp keeps the index inside the palette, even for a value that has not been
        // normalised.
        return palette[wert(glow, id).coerceIn(0, palette.size - 1)]
    }

    fun waehleFarbe(glow: Map<String, Int>, id: String, i: Int): Map<String, Int> {
        val d = def(id) ?: return glow
        // The strength check uses the old map, and i is not clamped until normalisiere. For
        // example, an index of 9 for "augen_farbton" ends up as 6. An index of 0 is dropped again,
        // but the strength can still be raised to 50.
        var neu = glow + (id to i)
        // Ein Farbton ohne Stärke zeigt nichts, darum die Stärke auf 50 ziehen.
        d.staerkeVon?.let { vater ->
            if (wert(glow, vater) == 0) neu = neu + (vater to 50)
        }
        return normalisiere(neu)
    }

    /**
     * This looks up the group name, not a regulator id. An unknown name gives an empty list.
     */
    fun gruppe(id: String): List<String> = GRUPPEN.firstOrNull { it.first == id }?.second.orEmpty()

    /** Ob ein Regler der Gruppe, der keine Farbe ist, gesetzt ist. */
    fun gruppeAktiv(glow: Map<String, Int>, gruppe: String): Boolean =
        gruppe(gruppe).any { id -> def(id)?.art != Art.FARBE && wert(glow, id) != 0 }

    /** Setzt alle Regler der Gruppe auf ihren Standardwert. */
    fun gruppeZuruecksetzen(glow: Map<String, Int>, gruppe: String): Map<String, Int> {
        var neu = glow
        // "glatt" belongs to two groups, so resetting "foundation" also sets "glatt" back to 30.
        for (id in gruppe(gruppe)) neu = neu + (id to (def(id)?.standard ?: 0))
        return normalisiere(neu)
    }

    fun setze(glow: Map<String, Int>, id: String, i: Int): Map<String, Int> = normalisiere(glow + (id to i))

    /** Klemmt jeden bekannten Wert in seinen Bereich und streicht die Nullen. */
    fun normalisiere(glow: Map<String, Int>): Map<String, Int> = glow
        .mapValues { (id, v) -> def(id)?.klemme(v) ?: v }
        .filterValues { it != 0 }
}
