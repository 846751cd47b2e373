package de.quaririx.app.editor

/**
 * Aus Landmarks abgeleitete Gesichtspunkte + Skalierung/Winkel für die Platzierung von Effektteilen.
 */
data class GesichtsPunkte(
    /** Mittelpunkt des Gesichts (relativ) */
    val mitte: Punkt,
    /** Gesichtsbreite (relativ) */
    val breite: Float,
    /** Gesichtshöhe (relativ) */
    val hoehe: Float,
    /** Kopfneigung in Grad */
    val neigung: Float,
    val augeL: Punkt,
    val augeR: Punkt,
    val nase: Punkt,
    val mund: Punkt,
    // echte Landmarks (null = Geometrie-Fallback)
    val wangeL: Punkt? = null,
    val wangeR: Punkt? = null,
    val ohrL: Punkt? = null,
    val ohrR: Punkt? = null,
    val kinn: Punkt? = null,
    /** Konturen (relativ) nach Namen */
    val konturen: Map<String, List<Punkt>> = emptyMap(),
) {
    /**
     * Bildet alle Punkte + Gesichtsgrößen ab: Punkte über [f],
     * Breite/Höhe über [laenge], Neigung über [winkel].
     */
    fun abgebildet(
        f: (Punkt) -> Punkt,
        laenge: (Float) -> Float,
        winkel: (Float) -> Float,
    ) = GesichtsPunkte(
        mitte = f(mitte), breite = laenge(breite), hoehe = laenge(hoehe),
        neigung = winkel(neigung), augeL = f(augeL), augeR = f(augeR),
        nase = f(nase), mund = f(mund),
        wangeL = wangeL?.let(f), wangeR = wangeR?.let(f),
        ohrL = ohrL?.let(f), ohrR = ohrR?.let(f), kinn = kinn?.let(f),
        konturen = konturen.mapValues { (_, pl) -> pl.map(f) },
    )

    /** Gesichtsmitte, -breite und Neigung als Spurpunkt, normiert auf [breitenAnteil]/[hoehenAnteil]. */
    fun alsSpur(zeit: Long, breitenAnteil: Float, hoehenAnteil: Float) = SpurPunkt(
        t = zeit,
        x = mitte.x / breitenAnteil,
        y = mitte.y / hoehenAnteil,
        b = breite / breitenAnteil,
        w = neigung,
    )

    /** Stirnpunkt (etwas über den Augen). */
    fun getStirn(): Punkt = versetzt(getAugenMitte(), 0f, -hoehe * 0.22f)

    /** Kopfpunkt (oberhalb des Gesichts). */
    fun getKopf(): Punkt = versetzt(mitte, 0f, -hoehe * 0.62f)

    // Geometrie-Schätzungen relativ zur Gesichtsgröße (Fallbacks für fehlende Landmarks).
    private val ohrLOderS get() = ohrL ?: versetzt(mitte, -breite * 0.52f, -hoehe * 0.02f)
    /**
     * Ear estimates sit just outside half the face width (0.52 × breite).
     */
    private val ohrROderS get() = ohrR ?: versetzt(mitte, breite * 0.52f, -hoehe * 0.02f)
    private val wangeLOderS get() = wangeL ?: versetzt(nase, -breite * 0.28f, hoehe * 0.02f)
    private val wangeROderS get() = wangeR ?: versetzt(nase, breite * 0.28f, hoehe * 0.02f)
    /**
     * The chin estimate lies half a face height below the centre, along the tilt.
     */
    private val kinnOderSchaetzung get() = kinn ?: versetzt(mitte, 0f, hoehe * 0.5f)

    /**
     * Liefert die benannten Anker-Punkte für einen Teil-Anker – bevorzugt echte Landmarks,
     * fehlende per Schätzung.
     */
    fun anker(name: String): List<Punkt> = when (name) {
        "augen" -> listOf(augeL, augeR)
        "augeL" -> listOf(augeL)
        "augeR" -> listOf(augeR)
        "kopf" -> listOf(getKopf())
        "stirn" -> listOf(getStirn())
        "gesicht" -> listOf(mitte)
        "wangen" -> listOf(wangeLOderS, wangeROderS)
        "wangeL" -> listOf(wangeLOderS)
        "wangeR" -> listOf(wangeROderS)
        "mund" -> listOf(mund)
        "nase" -> listOf(nase)
        "ohren" -> listOf(ohrLOderS, ohrROderS)
        "ohrL" -> listOf(ohrLOderS)
        "ohrR" -> listOf(ohrROderS)
        "kinn" -> listOf(kinnOderSchaetzung)
        else -> emptyList()
    }

    /**
     * Punkt um [dx],[dy] versetzt, wobei der Versatz um die Kopfneigung gedreht wird.
     * So folgt die Verschiebung der Neigung.
     */
    fun versetzt(p: Punkt, dx: Float, dy: Float): Punkt {
        // Rotates the offset by the head tilt. At 90° (c = 0, s = 1) an offset of (1, 0) becomes
        // (0, 1). At 0° the offset is added unchanged.
        val (c, s) = cosSin
        return Punkt(
            p.x + dx * c - dy * s,
            p.y + dx * s + dy * c,
        )
    }

    /**
     * This is a getter, so cos and sin are recomputed on every call to versetzt.
     */
    private val cosSin: Pair<Float, Float>
        get() {
            val rad = Math.toRadians(neigung.toDouble())
            return Pair(kotlin.math.cos(rad).toFloat(), kotlin.math.sin(rad).toFloat())
        }

    /** Mittelpunkt der Augen (für Brillen). */
    fun getAugenMitte(): Punkt = Punkt((augeL.x + augeR.x) / 2f, (augeL.y + augeR.y) / 2f)

    /**
     * Platzierung jeder Instanz eines Effektteils: Breite als Gesichtsbreiten-Bruchteil,
     * Position am Anker + Versatz (um die Kopfneigung gedreht). Für Ohren/Wangen/Kinn
     * wird der jeweilige echte Landmark bevorzugt (Schätzung als Fallback).
     */
    fun platziere(teil: EffektTeil): List<Platzierung> {
        // Glasses on "augen" get a single placement at the midpoint between the eyes; every other
        // form on "augen" gets one placement per eye.
        val wo = if (teil.anker == "augen" && teil.form in setOf("brille", "neonbrille"))
            listOf(getAugenMitte()) else anker(teil.anker)
        // The width is a fraction of the face width. For example, teil.breite 0.8 with breite 0.25
        // gives 0.2.
        val w = teil.breite * breite
        // Gives one placement per anchor point. An unknown anchor name returns an empty list, so
        // nothing is placed.
        return wo.map { a ->
            val m = versetzt(a, teil.dx * breite, teil.dy * breite)
            // Only the angle depends on drehtMit. The offset is always turned by the tilt.
            Platzierung(m.x, m.y, w, if (teil.drehtMit) neigung else 0f)
        }
    }
}
