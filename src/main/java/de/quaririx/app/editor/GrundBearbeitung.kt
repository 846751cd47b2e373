package de.quaririx.app.editor

import com.google.gson.JsonObject
import kotlin.math.max

/**
 * Nicht-destruktive Grundbearbeitung: Drehen / Spiegeln / Zuschnitt / Seitenverhältnis / Trim.
 * [aktiv] = mindestens eine nicht-triviale Operation.
 */
data class GrundBearbeitung(
    val drehung: Int = 0,
    val spiegelnH: Boolean = false,
    val spiegelnV: Boolean = false,
    val zuschnitt: Zuschnitt? = null,
    val trim: Trim? = null,
    val seitenverhaeltnis: Seitenverhaeltnis = Seitenverhaeltnis.FREI,
) {
    /**
     * Das `quaririx.bearbeitung.v1`-Dokument; [titelbildMs] wird, falls gesetzt, als `titelbild_ms`
     * mitgeschrieben. Trim-Schlüssel `startMs`/`endeMs`.
     */
    fun alsBearbeitungJson(titelbildMs: Long? = null): JsonObject {
        val o = JsonObject()
        o.addProperty("format", BEARBEITUNG_FORMAT)
        // Normalizes into 0..359, so −90 is written as 270.
        o.addProperty("drehung", ((drehung % 360) + 360) % 360)
        o.addProperty("spiegelnH", spiegelnH)
        o.addProperty("spiegelnV", spiegelnV)
        zuschnitt?.let { z ->
            o.add("zuschnitt", JsonObject().apply {
                addProperty("x", EditorProjektJson.runde(z.x))
                addProperty("y", EditorProjektJson.runde(z.y))
                addProperty("w", EditorProjektJson.runde(z.w))
                addProperty("h", EditorProjektJson.runde(z.h))
            })
        }
        o.addProperty("seitenverhaeltnis", seitenverhaeltnis.json)
        trim?.let { t ->
            o.add("trim", JsonObject().apply {
                addProperty("startMs", t.startMs)
                t.endeMs?.let { addProperty("endeMs", it) }
            })
        }
        if (titelbildMs != null) o.addProperty("titelbild_ms", titelbildMs)
        return o
    }

    /**
     * Das Kindobjekt fürs Projekt — null wenn nichts bearbeitet ist. Ein voller Zuschnitt wird
     * weggelassen; das Seitenverhältnis wird nicht mitgeschrieben.
     */
    fun alsProjektJson(): JsonObject? {
        // An inactive edit yields no child object at all.
        if (!aktiv) return null
        val o = JsonObject()
        o.addProperty("drehung", ((drehung % 360) + 360) % 360)
        o.addProperty("spiegelnH", spiegelnH)
        o.addProperty("spiegelnV", spiegelnV)
        (zuschnitt?.takeIf { !it.istVoll })?.let { z ->
            o.add("zuschnitt", JsonObject().apply {
                addProperty("x", EditorProjektJson.runde(z.x))
                addProperty("y", EditorProjektJson.runde(z.y))
                addProperty("w", EditorProjektJson.runde(z.w))
                addProperty("h", EditorProjektJson.runde(z.h))
            })
        }
        trim?.let { t ->
            o.add("trim", JsonObject().apply {
                addProperty("startMs", t.startMs)
                t.endeMs?.let { addProperty("endeMs", it) }
            })
        }
        return o
    }

    /** Ausgabe-Maße nach Drehen + Zuschnitt aus den Quell-Maßen (mindestens 1 je Achse). */
    fun ausgabeMasse(breite: Int, hoehe: Int): Pair<Int, Int> {
        // An odd quarter turn swaps the axes. The crop fractions then apply to the rotated size,
        // matching the order in abbildung.
        val (b, h) = if (drehung % 180 != 0) Pair(hoehe, breite) else Pair(breite, hoehe)
        val z = zuschnitt ?: return Pair(b, h)
        return Pair(
            max(1, Math.round(b * z.w)),
            max(1, Math.round(h * z.h)),
        )
    }

    /** Drehen/Spiegeln tauschen den Zuschnitt achsenlogisch sofort mit, damit der Rahmen zum Bild passt. */
    fun gedrehtUm90(): GrundBearbeitung {
        // Turning the crop with the image keeps the same region selected: (x, y, w, h) becomes
        // (1−y−h, x, h, w), so (0.1, 0.2, 0.5, 0.3) becomes (0.5, 0.1, 0.3, 0.5).
        val neuerZuschnitt = zuschnitt?.let { z ->
            Zuschnitt(1f - z.y - z.h, z.x, z.h, z.w)
        }
        // abbildung rotates before it mirrors, so with exactly one mirror set a visible clockwise
        // turn needs a 270° source step. Two mirrors together equal 180° and commute with
        // rotation.
        val schritt = if (spiegelnH xor spiegelnV) 270 else 90
        return copy(
            drehung = (drehung + schritt) % 360,
            zuschnitt = neuerZuschnitt,
            // Mit gedrehtem Zuschnitt gilt das Verhältnis nicht mehr → FREI.
            seitenverhaeltnis = if (neuerZuschnitt != null && seitenverhaeltnis != Seitenverhaeltnis.FREI)
                Seitenverhaeltnis.FREI else seitenverhaeltnis,
        )
    }

    /**
     * Reflecting the crop keeps it over the same content, for example x 0.1 with w 0.3 becomes x
     * 0.6.
     */
    fun gespiegeltH(): GrundBearbeitung = copy(
        spiegelnH = !spiegelnH,
        zuschnitt = zuschnitt?.let { it.copy(x = 1f - it.x - it.w) },
    )

    fun gespiegeltV(): GrundBearbeitung = copy(
        spiegelnV = !spiegelnV,
        zuschnitt = zuschnitt?.let { it.copy(y = 1f - it.y - it.h) },
    )

    /** Mindestens eine nicht-triviale Operation. Das Seitenverhältnis zählt nicht mit; maßgeblich
     *  ist der daraus aufgelöste Zuschnitt. */
    val aktiv: Boolean
        get() = (drehung % 360) != 0 || spiegelnH || spiegelnV ||
            (zuschnitt != null && !zuschnitt.istVoll) || trim != null

    companion object {
        const val BEARBEITUNG_FORMAT = "quaririx.bearbeitung.v1"

        /** Liest das `quaririx.bearbeitung.v1`-Objekt zurück (null, wenn [daten] fehlt). */
        fun lesen(daten: JsonObject?): GrundBearbeitung? {
            if (daten == null) return null
            val z = daten.obj("zuschnitt")?.let {
                Zuschnitt(
                    it.float("x") ?: 0f,
                    it.float("y") ?: 0f,
                    it.float("w") ?: 1f,
                    it.float("h") ?: 1f,
                ).begrenzt()
            }
            val t = daten.obj("trim")?.let {
                // A missing endeMs stays null, and alsBearbeitungJson then omits it again.
                Trim(it.long("startMs") ?: 0, it.long("endeMs"))
            }
            return GrundBearbeitung(
                drehung = daten.int("drehung")?.let { if (it in setOf(0, 90, 180, 270)) it else if (it == -90) 270 else 0 } ?: 0,
                spiegelnH = daten.bool("spiegelnH") ?: false,
                spiegelnV = daten.bool("spiegelnV") ?: false,
                zuschnitt = z?.takeIf { !it.istVoll },
                trim = t,
                seitenverhaeltnis = Seitenverhaeltnis.von(daten.str("seitenverhaeltnis")),
            )
        }

        /** Die 2×3-Matrix, die einen normierten Quellpunkt in einen normierten Punkt des bearbeiteten
         *  Bildes abbildet — erst Drehen, dann Spiegeln, dann Zuschnitt. */
        fun abbildung(g: GrundBearbeitung): FloatArray {
            var m = floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f)
            val schritte = (((g.drehung % 360) + 360) % 360) / 90
            // verkette(DREH90, m) applies the turn after the steps already in m.
            repeat(schritte) { m = verkette(DREH90, m) }
            if (g.spiegelnH) m = verkette(floatArrayOf(-1f, 0f, 1f, 0f, 1f, 0f), m)
            if (g.spiegelnV) m = verkette(floatArrayOf(1f, 0f, 0f, 0f, -1f, 1f), m)
            // Stretches [x, x+w] onto [0, 1], so with x 0.25 and w 0.5 the point 0.25 maps to 0
            // and 0.75 maps to 1.
            g.zuschnitt?.let { z ->
                m = verkette(
                    floatArrayOf(1f / z.w, 0f, -z.x / z.w, 0f, 1f / z.h, -z.y / z.h),
                    m,
                )
            }
            return m
        }

        /** Wendet [m] auf einen Punkt an. */
        fun anwenden(m: FloatArray, x: Float, y: Float): Pair<Float, Float> =
            Pair(m[0] * x + m[1] * y + m[2], m[3] * x + m[4] * y + m[5])

        /** Verkettet zwei 2×3-Matrizen: erst [erste], dann [zweite]. */
        fun verkette(zweite: FloatArray, erste: FloatArray): FloatArray {
            val z0 = zweite[0]; val z1 = zweite[1]; val z2 = zweite[2]
            val z3 = zweite[3]; val z4 = zweite[4]; val z5 = zweite[5]
            val e0 = erste[0]; val e1 = erste[1]; val e2 = erste[2]
            val e3 = erste[3]; val e4 = erste[4]; val e5 = erste[5]
            // This is the product zweite·erste with an implicit third row (0, 0, 1).
            return floatArrayOf(
                z0 * e0 + z1 * e3, z0 * e1 + z1 * e4, z0 * e2 + z1 * e5 + z2,
                z3 * e0 + z4 * e3, z3 * e1 + z4 * e4, z3 * e2 + z4 * e5 + z5,
            )
        }

        /** Drehung im Uhrzeigersinn um 90° (x→1−y, y→x) bei y-nach-unten-Koordinaten. */
        val DREH90 = floatArrayOf(0f, -1f, 1f, 1f, 0f, 0f)

        /**
         * Das zentrierte Zuschnitt-Rechteck für [sv] bei Quell-Maßen [breite]×[hoehe]; null, wenn [sv]
         * kein festes Verhältnis hat.
         */
        fun zuschnittFuer(sv: Seitenverhaeltnis, breite: Int, hoehe: Int): Zuschnitt? {
            val soll = sv.verhaeltnis ?: return null
            // Clamping the height to at least 1 avoids dividing by zero.
            val ist = breite.toFloat() / (if (hoehe < 1) 1 else hoehe)
            // If the source is wider than the target, the width is cut, otherwise the height. For
            // example, 1920×1080 (1.778) at 1.0 gives w 0.5625 and x 0.21875.
            return if (ist > soll) {
                val w = soll / ist
                Zuschnitt((1f - w) / 2f, 0f, w, 1f)
            } else {
                val h = ist / soll
                Zuschnitt(0f, (1f - h) / 2f, 1f, h)
            }
        }
    }
}
