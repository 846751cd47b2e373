package de.quaririx.app.editor

/**
 * Fasst die Farbe eines Projekts (Look, Glow, Anpassung, Effekt) in EINE
 * Farbmatrix zusammen.
 */
object ProjektFarbe {
    /** Was dieses Projekt an Farbe mitgibt. */
    fun matrix(wahl: LookWahl?, glow: Map<String, Int>, effektId: String?, katalog: EditorKatalog, anpassung: Map<String, Int> = emptyMap()): FloatArray {
        var m = matrixVorEffekt(wahl, glow, katalog, anpassung)
        // As the left operand, the effect acts last, on the result of look, glow and adjustment.
        katalog.effekt(effektId)?.matrix?.let { m = LookMatrix.verkette(it, m) }
        return m
    }

    fun matrix(p: EditorProjekt, katalog: EditorKatalog): FloatArray =
        matrix(p.look, p.glow, p.effekt?.id, katalog, p.anpassung)

    /** Nur der Look, mit seiner Staerke gegen die Identitaet gemischt. */
    fun lookMatrix(wahl: LookWahl?, katalog: EditorKatalog): FloatArray {
        // When no look is found, the shared IDENTITAET array itself is returned.
        val look = katalog.look(wahl?.id)?.matrix ?: return LookMatrix.IDENTITAET
        return LookMatrix.mische(look, wahl?.staerke ?: 1f)
    }

    /** Look, Glow und Anpassung, ohne die Effekt-Matrix. */
    fun matrixVorEffekt(wahl: LookWahl?, glow: Map<String, Int>, katalog: EditorKatalog, anpassung: Map<String, Int>): FloatArray {
        // The look applies first, then glow, then a non-neutral adjustment.
        val m = LookMatrix.verkette(LookMatrix.glowMatrix(glow), lookMatrix(wahl, katalog))
        return if (!Anpassung.istNeutral(anpassung)) LookMatrix.verkette(Anpassung.matrix(anpassung), m) else m
    }
}
