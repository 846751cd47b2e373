/*
 * Builds a local coordinate frame from the two eye points and derives makeup shapes in it. The
 * init block orders the eyes so the mouth lies on positive local Y. It then puts the origin at the
 * eye midpoint and the axes along and across the eye vector. Next it turns the chains in
 * g.konturen into lip loops, per-side eye and brow data, oval halves and chin and forehead
 * extents, using multiples of D or vm when a chain is missing or too short. The frame fields are
 * set first because the later steps already call lokal. The shape methods work in local
 * coordinates and return world points through welt.
 */
package de.quaririx.app.editor

import kotlin.math.abs
import kotlin.math.hypot

/**
 * Glow-Makeup: Gesichtsgeometrie in lokalen Koordinaten
 * (Ursprung Mitte des Augenpaars, X entlang der Augenachse,
 * Y senkrecht dazu in Richtung Mund).
 *
 * Konturen kommen aus GesichtsPunkte.konturen; fehlen Teile,
 * werden sie aus den Einzelpunkten geschätzt.
 */
class GlowGeometrie(val g: GesichtsPunkte) {

    private val leftEye: Punkt
    private val rightEye: Punkt
    val o: Punkt
    /**
     * Eye distance, at least 8, so the divisions in unitX and unitY stay finite and every fallback
     * has a nonzero scale.
     */
    val D: Float
    /**
     * Same value as D; a Kotlin property d would also compile to getD and clash with D's getter,
     * so the annotation gives it another JVM name.
     */
    @get:JvmName("getDKlein") val d: Float get() = D
    /**
     * (unitX, unitY) runs from leftEye to rightEye; (perpX, perpY) is that vector turned a quarter
     * turn and points toward the mouth side.
     */
    private val unitX: Float
    private val unitY: Float
    private val perpX: Float
    private val perpY: Float
    /**
     * Local Y of g.mund if it lies between 0.5·D and 2.2·D, else 1.1·D; e.g. D=100 and mouth at
     * y=250 gives 110.
     */
    val vm: Float
    val oval: List<Punkt>?
    val lippenAussen: List<Punkt>?
    val mundInnen: List<Punkt>?
    val seiten: List<Seite>
    /**
     * Oval points split by the sign of local X, each half sorted by ascending Y, as
     * halbbreiteInterp requires.
     */
    private val ovalHaelften: Pair<List<Punkt>, List<Punkt>>?
    /** Kinn-Y in lokalen Koordinaten – aus der Oval-Kontur oder dem Kinnpunkt. */
    val kinnV: Float
    /** Stirn-Y (minimales Oval-Y). */
    val stirnV: Float

    /**
     * Plain average of all points; an empty list would give NaN, but callers only pass chains of
     * at least two points.
     */
    companion object {
        fun mittelpunkt(l: List<Punkt>): Punkt = Punkt(
            l.map { it.x }.average().toFloat(),
            l.map { it.y }.average().toFloat(),
        )
    }

    /**
     * Per-side data; sigma -1 selects negative local X, +1 positive.
     */
    data class Seite(
        val sigma: Int,      // -1 bzw. +1: Seite entlang der lokalen X-Achse
        val auge: List<Punkt>?,
        val augeMitte: Punkt,
        val augeBreite: Float,
        val augeHoehe: Float,
        val braueOben: List<Punkt>?,
        val braueUnten: List<Punkt>?,
    )

    /** Band von a nach b mit gegebenem Radius. */
    data class Band(val a: Punkt, val b: Punkt, val radius: Float)

    init {
        val augeL = g.augeL
        val augeR = g.augeR
        /**
         * The eye with the smaller world x comes first, augeL on a tie; rR is the other one.
         */
        val lR = if (augeL.x <= augeR.x) augeL else augeR
        val rR = if (lR === augeL) augeR else augeL
        val imMitte = Punkt((lR.x + rR.x) / 2f, (lR.y + rR.y) / 2f)
        /**
         * These two values form the eye vector turned a quarter turn and serve only for the side
         * test below.
         */
        val perpInAugenChirality = -(rR.y - lR.y)
        val perpInAugenRichtung = rR.x - lR.x
        /**
         * If the mouth point equals one of the eyes, the side test falls back to the nose.
         */
        val mundPunkt = if (g.mund == lR || g.mund == rR) {
            g.nase
        } else {
            g.mund
        }
        // Augen so ordnen, dass der Mund auf der positiven Y-Seite liegt
        val mZeichen = (mundPunkt.x - imMitte.x) * perpInAugenChirality +
            (mundPunkt.y - imMitte.y) * perpInAugenRichtung
        /**
         * A negative dot product means the mouth lies on the other side, so swapping the eyes
         * flips both axes and makes +Y point toward it.
         */
        if (mZeichen < 0f) {
            leftEye = rR
            rightEye = lR
        } else {
            leftEye = lR
            rightEye = rR
        }
        o = Punkt((leftEye.x + rightEye.x) / 2f, (leftEye.y + rightEye.y) / 2f)
        D = hypot(
            rightEye.x - leftEye.x,
            rightEye.y - leftEye.y,
        ).coerceAtLeast(8f)
        unitX = (rightEye.x - leftEye.x) / D
        unitY = (rightEye.y - leftEye.y) / D
        // Y-Achse senkrecht zur Augenachse, dreht mit der Augenachse mit.
        perpX = -unitY
        perpY = unitX

        /**
         * Uses g.mund itself, not the substitute chosen for the side test.
         */
        val mundRelY = lokal(g.mund).y
        vm = mundRelY.takeIf { it > 0.5f * D && it < 2.2f * D }
            ?: (1.1f * D)

        val konturen = g.konturen
        /**
         * Oval needs more than five points, else null and every oval-based value uses its
         * fallback.
         */
        oval = konturen["oval"]?.takeIf { it.size > 5 }

        /**
         * Returns a chain only if it has at least two points.
         */
        fun kette(key: String): List<Punkt>? = konturen[key]?.takeIf { it.size >= 2 }
        val lippeOben = kette("lippeOben")
        val lippeUnten = kette("lippeUnten")
        /**
         * One loop: lower lip in descending local X, then upper lip in ascending X, so the outline
         * closes without crossing; mundInnen is built the same way.
         */
        lippenAussen = if (lippeOben != null && lippeUnten != null) {
            sortiert(lippeUnten, true) + sortiert(lippeOben)
        } else null
        val lippeObenU = kette("lippeObenU")
        val lippeUntenO = kette("lippeUntenO")
        mundInnen = if (lippeObenU != null && lippeUntenO != null) {
            sortiert(lippeUntenO, true) + sortiert(lippeObenU)
        } else null

        // Je Seite: nächstgelegener Augenkontur-Block und passende Braue,
        // beide nur, wenn sie auf derselben Seite liegen.
        val augenKonturen = listOfNotNull(kette("augeL"), kette("augeR"))
        /**
         * Pairs each upper brow chain with its optional lower one; pairs without an upper chain
         * are dropped.
         */
        val braueOben = listOf(kette("brauL") to kette("brauLu"), kette("brauR") to kette("brauRu"))
            .mapNotNull { (oben, unten) -> oben?.let { it to unten } }
        seiten = listOf(-1, 1).map { sigma ->
            val auge = when {
                sigma < 0 -> leftEye
                else -> rightEye
            }
            // Picks the eye block whose centroid is nearest this eye, but drops it if that
            // centroid lies on the other side of local X, e.g. x>0 for sigma=-1.
            val augeBlock = augenKonturen
                .minByOrNull { block ->
                    val mitte = mittelpunkt(block)
                    hypot((mitte.x - auge.x).toDouble(), (mitte.y - auge.y).toDouble())
                }?.takeIf { lokal(mittelpunkt(it)).x * sigma > 0f }
            // Of the brows on this side, takes the one whose centroid x is closest to ±D/2.
            val brauBlock = braueOben
                .filter { lokal(mittelpunkt(it.first)).x * sigma > 0f }
                .minByOrNull { (oben, _) ->
                    abs(lokal(mittelpunkt(oben)).x - D * sigma / 2f)
                }
            val ausLesicht = augeBlock?.map(::lokal)
            // Centroid of the eye block in world coordinates, else the eye point itself.
            val augeMitte = augeBlock?.let { mittelpunkt(it) } ?: auge
            // Augenmaße aus dem Konturblock, sonst aus D geschätzt.
            val augeBreite = ausLesicht
                ?.let { it.maxOf { p -> p.x } - it.minOf { p -> p.x } }
                ?.takeIf { it > 2f }
                ?: (D * 0.45f)
            val augeHoehe = ausLesicht
                ?.let { it.maxOf { p -> p.y } - it.minOf { p -> p.y } }
                ?.takeIf { it > 1f }
                ?: (augeBreite * 0.35f)
            Seite(
                sigma = sigma,
                auge = augeBlock,
                augeMitte = augeMitte,
                augeBreite = augeBreite,
                augeHoehe = augeHoehe,
                braueOben = brauBlock?.first,
                braueUnten = brauBlock?.second,
            )
        }

        // Oval in linke und rechte Hälfte, jeweils nach Y sortiert
        val ovalLokal = oval?.map(::lokal)
        ovalHaelften = ovalLokal?.let { pkte ->
            val links = pkte.filter { it.x < 0f }.sortedBy { it.y }
            // Points exactly on x=0 go to the right half.
            val rechts = pkte.filter { it.x >= 0f }.sortedBy { it.y }
            links to rechts
        }
        /**
         * Largest oval Y, else the chin point's Y, kept only if below the mouth (greater than vm),
         * else 1.75·vm.
         */
        kinnV = (ovalLokal?.takeIf { it.isNotEmpty() }?.maxOf { it.y }
            ?: g.kinn?.let { lokal(it).y })
            ?.takeIf { it > vm }
            ?: (vm * 1.75f)
        /**
         * Smallest oval Y if above the eye line (negative), else -0.9·D.
         */
        stirnV = ovalLokal?.takeIf { it.isNotEmpty() }?.minOf { it.y }
            ?.takeIf { it < 0f }
            ?: (-D * 0.9f)
    }

    /** Augenbrauen-Polygon in Weltkoordinaten: Unterkante nach lokalem X absteigend, dann Oberkante aufsteigend. */
    fun braue(s: Seite): List<Punkt>? {
        val oben = s.braueOben ?: return null
        // Without a lower brow chain, the upper chain is shifted 0.07·D toward the mouth to stand
        // in for it.
        val unten = s.braueUnten ?: oben.map {
            val rel = lokal(it)
            welt(rel.x, rel.y + 0.07f * D)
        }
        return sortiert(unten, true) + sortiert(oben)
    }

    /** Oberlid-Polygon in Weltkoordinaten: Augenkonturpunkte oberhalb der
     *  Augenmitte (ohne Konturblock eine Parabel), an beiden Ecken etwas
     *  verlängert; die obere Kante liegt um 70 % des Abstands zur
     *  Brauenunterkante (mindestens 0,06·D) darüber. */
    fun oberlid(s: Seite): List<Punkt> {
        val mitte = lokal(s.augeMitte)
        // Keeps block points no more than 0.5 below the eye centre, i.e. the upper half, ordered
        // by local X.
        val raw = s.auge?.map(::lokal)?.filter { it.y <= mitte.y + 0.5f }
            ?.sortedBy { it.x }
        // Fallback parabola of seven points with t from -0.5 to 0.5; the corners sit at mitte.y
        // and the apex (t=0) at mitte.y - augeHoehe/2.
        val kontur = raw?.takeIf { it.size >= 2 } ?: (0..6).map { i ->
            val t = i / 6f - 0.5f
            Punkt(
                mitte.x + t * s.augeBreite,
                mitte.y - (1f - 4f * t * t) * (s.augeHoehe * 0.5f),
            )
        }
        val braueUnten = (s.braueUnten ?: s.braueOben)?.map(::lokal)?.sortedBy { it.x }
        // Brauen-Y an der Stelle x, linear interpoliert; ohne Braue geschätzt.
        fun kappe(x: Float): Float {
            // Clamps outside the brow's X range; a segment width under 0.001 is raised to 0.001 so
            // repeated x values cannot divide by zero.
            if (braueUnten != null && braueUnten.size >= 2) {
                if (x <= braueUnten.first().x) return braueUnten.first().y
                if (x >= braueUnten.last().x) return braueUnten.last().y
                for (i in 1 until braueUnten.size) {
                    if (x <= braueUnten[i].x) {
                        val a = braueUnten[i - 1]
                        val b = braueUnten[i]
                        val t = (x - a.x) / (b.x - a.x).let { if (it < 0.001f) 0.001f else it }
                        return a.y + t * (b.y - a.y)
                    }
                }
                return braueUnten.last().y
            }
            // Without a usable brow, assumes the brow sits half an eye height plus 0.16·D above
            // the centre.
            return mitte.y - s.augeHoehe * 0.5f - D * 0.16f
        }
        // Both lid ends are pushed outward by 6 % of the eye width at unchanged Y.
        val ueberecke = 0.06f * s.augeBreite
        val erweitert = listOf(Punkt(kontur.first().x - ueberecke, kontur.first().y)) +
            (kontur + listOf(Punkt(kontur.last().x + ueberecke, kontur.last().y)))
        // Upper edge is walked in reverse X order; each point rises by 70 % of its gap to the
        // brow, with the gap at least 0.06·D, e.g. gap 20 with D=100 gives a rise of 14, and a
        // negative gap still gives 4.2.
        val lokal2 = erweitert.reversed().map {
            val abstand = (it.y - kappe(it.x)).coerceAtLeast(D * 0.06f)
            Punkt(it.x, it.y - abstand * 0.7f)
        }
        // Closed polygon: upper edge backwards, then the lid contour forwards.
        val gesamt = lokal2 + erweitert
        return gesamt.map { welt(it.x, it.y) }
    }

    /**
     * Sorts by local X ascending, or descending if innenZuerst is set.
     */
    private fun sortiert(punkte: List<Punkt>, innenZuerst: Boolean = false): List<Punkt> {
        val s = punkte.sortedBy { lokal(it).x }
        return if (innenZuerst) s.reversed() else s
    }

    fun welt(vx: Float, vy: Float): Punkt = Punkt(
        o.x + vx * unitX + vy * perpX,
        o.y + vx * unitY + vy * perpY,
    )

    /**
     * Rotation only, without adding o, for offsets and directions.
     */
    fun weltVektor(vx: Float, vy: Float): Punkt = Punkt(
        vx * unitX + vy * perpX,
        vx * unitY + vy * perpY,
    )

    /**
     * Projects the offset from o onto both axes, the reverse of welt.
     */
    fun lokal(p: Punkt): Punkt {
        val dx = p.x - o.x
        val dy = p.y - o.y
        return Punkt(dx * unitX + dy * unitY, dx * perpX + dy * perpY)
    }

    /**
     * Eye centre with radius 0.42 of the eye height, at least 1.5.
     */
    fun iris(s: Seite): Pair<Punkt, Float> =
        s.augeMitte to (s.augeHoehe * 0.42f).coerceAtLeast(1.5f)

    /**
     * Interpolates |x| at height v over a half sorted by Y, clamping at both ends; returns null
     * for fewer than two points.
     */
    private fun halbbreiteInterp(v: Float, pkte: List<Punkt>): Float? {
        if (pkte.size < 2) return null
        if (v <= pkte.first().y) return abs(pkte.first().x)
        if (v >= pkte.last().y) return abs(pkte.last().x)
        for (i in 1 until pkte.size) {
            if (v <= pkte[i].y) {
                val t = (v - pkte[i - 1].y) / (pkte[i].y - pkte[i - 1].y)
                    .let { if (it < 0.001f) 0.001f else it }
                return abs(pkte[i - 1].x) + t * (abs(pkte[i].x) - abs(pkte[i - 1].x))
            }
        }
        return abs(pkte.last().x)
    }

    /**
     * sigma<0 uses the left half, sigma>0 the right one, 0 averages both; a missing half falls
     * back to the other, and no oval gives 0.95·D.
     */
    fun halbbreite(v: Float, sigma: Int = 0): Float {
        val (links, rechts) = ovalHaelften ?: return (D * 0.95f)
        val l = halbbreiteInterp(v, links)
        val r = halbbreiteInterp(v, rechts)
        return when {
            sigma < 0 -> l ?: r
            sigma > 0 -> r ?: l
            else -> if (l != null && r != null) (l + r) / 2f else l ?: r
        } ?: (D * 0.95f)
    }

    /**
     * Centre at local (±0.52·D, 0.58·vm) plus the two lengths 0.30·D and 0.22·D; with D=100 and
     * vm=110 the centre is (±52, 63.8).
     */
    fun wangenapfel(sigma: Int): Triple<Punkt, Float, Float> =
        Triple(welt(sigma * D * 0.52f, vm * 0.58f), D * 0.30f, D * 0.22f)

    /** Kontur-Band für den Wangenschatten. */
    fun wangenSchatten(sigma: Int): Band = Band(
        welt(sigma * D * 1.02f, vm * 0.60f),
        welt(sigma * D * 0.66f, vm * 0.95f),
        D * 0.15f,
    )

    /** Wangenknochen-Highlight als Band. */
    fun wangenknochenLicht(sigma: Int): Band = Band(
        welt(sigma * D * 1.00f, vm * 0.10f),
        welt(sigma * D * 0.60f, vm * 0.40f),
        D * 0.13f,
    )
}
