/*
 * Simulates the club crowd and its beat-driven effects. taktPruefen feeds a level (or nothing)
 * each frame, detects beats and quiet-then-loud drops, and drop sets a 4500 ms window that schritt
 * (slow motion), dropKraft and the effect fields read. abklingen decays blitz, einschlag and
 * wackeln per frame, while mengeNeu rebuilds the people list from zuschauer and gesichter, keeping
 * earlier motion per index. Callers get notified through beiDrop and beiHerz.
 */
package de.quaririx.app.club

import java.util.ArrayList
import kotlin.math.floor

/**
 * Simulations-Zustand des Clubs.
 */
class ClubSim(
    /** Handy/geringe Leistung: 60 statt 140 Tänzer. */
    private val mobil: Boolean,
    /** "Bewegung reduzieren": kein Einschlag, Wackeln, Stroboskop oder Zeitlupe. */
    val reduziert: Boolean,
) {
    /**
     * Replaced only by mengeNeu and leeren, so setting zuschauer or gesichter shows no effect
     * until mengeNeu runs.
     */
    var leute: List<Person> = emptyList(); private set
    var gesichter: List<Gesicht> = emptyList()
    var zuschauer = 0
    val maxLeute = if (mobil) 60 else 140

    // ── Beat-/Drop-Zustand ─────────────────────────────────────────────────
    var beatDauer = 483.8709677419355
    var letzterBeat = 0.0
    /**
     * Advanced only by schritt; each step adds at most 60 ms times the slow-motion factor.
     */
    var simZeit = 0.0 // Sim-Zeit in ms, Schritte auf 60 ms begrenzt
    var beats = 0
    /**
     * Time when the level first fell quiet; 0.0 means no quiet phase is running.
     */
    private var ruhigSeit = 0.0
    var dropBis = 0.0
    var strobeBis = 0.0
    /**
     * Far in the past so the first drop always passes the 90 s title gap.
     */
    var letzterTitel = -1e9
    var titelBis = 0.0
    var beatKraft = 0f
    var farbe = 0
    var blitz = 0f
    var einschlag = 0f
    var wackeln = 0f
    var beiDrop: (() -> Unit)? = null
    var beiHerz: (() -> Unit)? = null

    // ── Zeitfortschritt ────────────────────────────────────────────────────
    /** Schreibt die Sim-Zeit fort; kurz nach einem Drop läuft sie verlangsamt. */
    fun schritt(nowMs: Double, dtMs: Double): Double {
        // s is ms since the drop started (dropBis minus the 4500 ms window); dropBis 0.0 means no
        // drop yet. Example: s = 900 gives .3 + .7 * sanft(0.5) = 0.65, so a 16 ms frame adds 10.4
        // ms.
        val s = if (dropBis == 0.0) 1e9 else (nowMs - (dropBis - 4500))
        var zeitSkal = 1.0
        if (s < 600) zeitSkal = .3
        else if (s < 1200) zeitSkal = .3 + .7 * sanft(((s - 600) / 600).toFloat())
        zeitSkal = if (reduziert) 1.0 else zeitSkal
        val sd = Math.min(60.0, dtMs) * zeitSkal
        simZeit += sd
        return sd
    }

    /**
     * farbe is reduced modulo the table size, so any non-negative value is a valid index.
     */
    val stimmung: Stimmung get() = STIMMUNGEN[farbe % STIMMUNGEN.size]

    fun beatPhase(nowMs: Double): Float =
        klemmen(((nowMs - letzterBeat) / beatDauer).toFloat(), 0f, 1f)

    // ── Partygeschehen ─────────────────────────────────────────────────────
    fun herz() {
        blitz = Math.max(blitz, .7f)
        // A quarter of the crowd, at least 3; random picks may hit the same person twice. With 20
        // people, 5 raises happen.
        val n = Math.max(3, Math.round(leute.size * .25f))
        repeat(n) { if (leute.isNotEmpty()) leute[(Math.random() * leute.size).toInt().coerceIn(0, leute.size - 1)].arme = 1f }
        beiHerz?.invoke()
    }

    fun leeren() {
        // Leert die Tanzfläche und setzt die Besucherzahl zurück.
        gesichter = emptyList(); leute = emptyList(); zuschauer = 0
    }

    // ── Publikum nachziehen ────────────────────────────────────────────────
    /** Baut die Personenliste neu auf: die ersten Plätze bekommen Gesichter
     *  (Reihe 0), der Rest füllt die hinteren Reihen. */
    fun mengeNeu() {
        // Clamps zuschauer to 0..maxLeute; faces are capped to 6 or 10 and never exceed soll.
        val soll = Math.min(maxLeute, Math.max(0, zuschauer))
        val alt = leute
        val gesichtliste = gesichter.take(Math.min(soll, if (mobil) 6 else 10))
        val neu = ArrayList<Person>(soll)
        for (i in 0 until soll) {
            // Row example on desktop with 10 faces: i = 26 gives floor(16 / 16) + 1 = 2; rows are
            // capped at 4 below.
            val g = gesichtliste.getOrNull(i)
            val b = alt.getOrNull(i)
            // Bestehende Personen behalten ihre Bewegung. Gesichter stehen in
            // Reihe 0; die Reihen zählen nur die übrigen Personen.
            val r = if (g != null) 0 else floor((i - gesichtliste.size).toFloat() / (if (mobil) 9 else 16)).toInt() + 1

            val hat = g != null
            val pers = Person(
                g?.username,
                if (g != null) civFarbe(g.civilization, g.username) else civFarbe(null, "p" + i),
                g?.avatarUrl,
                Math.min(r, 4),
                b?.x ?: zufall(0.03f, 0.97f),
                b?.phase ?: zufall(0f, 6.2831855f),
                b?.versatz ?: zufall(0f, .18f),
                b?.hoehe ?: zufall(.85f, 1.15f),
                b?.handy ?: (Math.random() < .22),
                b?.arme ?: 0f,
                b?.sprung ?: 0f,
                if (b != null && !hat) b.hx else zufall(-8.6f, 8.6f),
                0f,
                b?.fig,
            )
            neu.add(pers)
        }
        // Tiefe der hinteren Reihen; vorhandene Werte bleiben.
        val reihe = if (mobil) 12 else 18
        // Rear depth falls 0.85 per block of 18 (12 on mobile) rear people: p = 36 gives about 15
        // - 1.7 = 13.3 ± 0.3. A previous non-zero hz at that index is kept.
        neu.forEachIndexed { i, pers -> if (pers.reihe != 0) { val p = i - gesichtliste.size; val prev = alt.getOrNull(i); pers.hz = if (prev != null && prev.hz != 0f) prev.hz else (15f - floor(p.toFloat() / reihe) * .85f + zufall(-.3f, .3f)) } }
        // Gesichter gleichmäßig über die Bühnenbreite verteilen.
        val profile = neu.filter { it.reihe == 0 }
        // Faces are spaced evenly: three give x = 1/6, 0.5, 5/6 and hx = -4.33, 0, 4.33, all at
        // depth 15.7.
        profile.forEachIndexed { j, pers -> pers.x = (j + .5f) / Math.max(1, profile.size); pers.hx = (pers.x - .5f) * 13f; pers.hz = 15.7f }
        leute = neu
    }

    fun drop(jetzt: Double) {
        // The 4500 ms window must match the offset in schritt and the default in dropKraft, which
        // both count from dropBis.
        dropBis = jetzt + 4500; blitz = 1f; einschlag = if (reduziert) 0f else 1f
        wackeln = if (reduziert) 0f else 1f; strobeBis = if (reduziert) 0.0 else jetzt + 1000
        farbe = (farbe + 1) % STIMMUNGEN.size
        leute.forEach { it.arme = 1f; it.sprung = 1.4f }
        beiDrop?.invoke()
        // The title shows for 4.2 s and at most once every 90 s.
        if (jetzt - letzterTitel > 90000) { letzterTitel = jetzt; titelBis = jetzt + 4200 }
    }

    // ── Beat-Erkennung ─────────────────────────────────────────────────────
    private var mittel = 0f
    /**
     * mittel is a fast and lang a slow running average of the level; lang takes the first level
     * directly.
     */
    private var lang = 0f

    /** Ohne Pegel [e] läuft ein fester Takt, der alle 32 Beats einen Drop auslöst. */
    fun taktPruefen(jetzt: Double, e: Float?) {
        if (e != null) {
            mittel = mittel * .94f + e * .06f
            lang = if (lang == 0f) e else lang * .997f + e * .003f
            // Quiet means below 55% of lang once lang exceeds 40; a level above 125% of lang after
            // more than 2500 ms of quiet triggers a drop. Levels above 80% end the quiet phase.
            if (lang > 40 && e < lang * .55f) { if (ruhigSeit == 0.0) ruhigSeit = jetzt }
            else if (ruhigSeit != 0.0 && e > lang * 1.25f) { if (jetzt - ruhigSeit > 2500) drop(jetzt); ruhigSeit = 0.0 }
            else if (e > lang * .8f) ruhigSeit = 0.0
            // A beat needs the level 18% above mittel, above 60, and over 280 ms since the last
            // beat; otherwise beatKraft only decays.
            if (!(e > mittel * 1.18f) || !(e > 60)) { beatKraft *= .9f; return }
            if (!(jetzt - letzterBeat > 280)) { beatKraft *= .9f; return }
            val iv = (jetzt - letzterBeat)
            // Only intervals between 300 and 800 ms feed the tempo, blended 20% into beatDauer.
            if (iv > 300 && iv < 800) beatDauer = beatDauer * .8 + iv * .2
        } else {
            // Without a level the beat runs on the fixed interval and resets beatDauer to it.
            if (!(jetzt - letzterBeat > 483.8709677419355)) { beatKraft *= .9f; return }
            beatDauer = 483.8709677419355
        }
        // Every 64th beat switches the mood; in fixed-tempo mode every 32nd also fires a drop.
        letzterBeat = jetzt; beatKraft = 1f; beats++
        if (beats % 64 == 0) farbe = (farbe + 1) % STIMMUNGEN.size
        if (e == null && beats % 32 == 0) drop(jetzt)
        leute.forEach { if (Math.random() < .55) it.sprung = Math.max(it.sprung, 1f) }
        beatKraft *= .9f
    }

    fun abklingen(dt: Double) {
        // f scales decay to 16 ms frames: dt = 32 multiplies blitz by 0.81 × 0.97, about 0.79.
        val f = dt / 16.0
        blitz *= Math.pow(.9, f).toFloat() * .97f; einschlag *= Math.pow(.93, f).toFloat()
        wackeln *= Math.pow(.88, f).toFloat()
    }

    /** Drop-Stärke 1→0 über `dauer` ms bis zum Drop-Ende. */
    fun dropKraft(nowMs: Double, dauer: Double = 4500.0): Float =
        if (nowMs < dropBis) sanft(((dropBis - nowMs) / dauer).toFloat()) else 0f
}
