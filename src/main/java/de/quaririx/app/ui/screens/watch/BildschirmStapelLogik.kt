/*
 * Pure layout math for the watch screen: splitting height into stacked bands, placing a floating
 * camera circle from a KameraLage, parsing that layout from a string, and choosing a host track
 * target. No function keeps state, so the calls can run in any order.
 */
package de.quaririx.app.ui.screens.watch

import kotlin.math.min

const val KAMERA_LAGE_ATTRIBUT = "wb_cam_lage"

fun bildschirmStapelMass(
    breite: Float,
    hoehe: Float,
    oben: Float,
    mitChat: Boolean = true,
): BildschirmStapelMass {
    val maxBreite = breite.coerceAtLeast(0f)
    val maxHoehe = hoehe.coerceAtLeast(0f)
    val kameraOben = oben.coerceIn(0f, maxHoehe)

    if (!mitChat) {
        // Ohne Chat darf der Bildschirm nicht groesser als der verbleibende Raum werden.
        val kameraHoehe = (maxBreite * 9f / 16f)
            .coerceAtMost((maxHoehe - kameraOben))
            .coerceAtLeast(0f)
        return BildschirmStapelMass(
            bildschirmOben = kameraOben,
            bildschirmHoehe = kameraHoehe,
            kameraOben = kameraOben + kameraHoehe,
            kameraHoehe = 0f,
        )
    }

    val mindestChat = 44f
    val kameraLogik = (maxHoehe - kameraOben - mindestChat).coerceAtLeast(0f)
    val kameraHoehe = (maxBreite * 9f / 16f)
        .coerceAtMost(kameraLogik)
        .coerceAtLeast(0f)
    val bildschirmOben = kameraOben + kameraHoehe
    val bereich = (maxHoehe - bildschirmOben).coerceAtLeast(0f)
    // Example: width 360, height 800 and top 100 give a first band of 202.5 (360 × 9/16), then 22%
    // of 800, which is 176, capped to 170 for the band starting at 302.5, so chatOben is 472.5.
    val gewuenscht = (maxHoehe * 0.22f).coerceIn(44f, 170f)
    val bildschirmHoehe = gewuenscht
        .coerceAtMost(bereich)
        .coerceAtLeast(0f)

    // The 16:9 band that starts at the clamped top goes into the bildschirm fields, and the band
    // below it goes into the kamera fields.
    return BildschirmStapelMass(
        bildschirmOben = kameraOben,
        bildschirmHoehe = kameraHoehe,
        kameraOben = bildschirmOben,
        kameraHoehe = bildschirmHoehe,
    )
}

fun hostSpurZiel(
    alteInsAktiv: Boolean,
    kameraAktiv: Boolean,
    kameraFeldZiel: Boolean,
    alteInsFeldZiel: Boolean,
    ignorierenZiel: Boolean,
): HostSpurZiel {
    // The checks run in priority order: the camera field beats the alteIns field, and IGNORIEREN
    // applies only while alteIns is inactive.
    if (kameraAktiv && kameraFeldZiel) return HostSpurZiel.KAMERAFELD
    if (alteInsAktiv && alteInsFeldZiel) return HostSpurZiel.HAUPTBILD_ALTE_INS_FELD
    if (!alteInsAktiv && ignorierenZiel) return HostSpurZiel.IGNORIEREN
    return HostSpurZiel.HAUPTBILD
}

fun kameraKreis(
    breiteEingabe: Float,
    oben: Float,
    hoheEingabe: Float,
    lage: KameraLage,
    seitenverhaeltnis: Float = 16f / 9f,
): KameraKreis {
    val breite = breiteEingabe.coerceAtLeast(1f)
    val hoehe = hoheEingabe.coerceAtLeast(1f)
    val flaecheBreite = min(breite, hoehe * seitenverhaeltnis)
    val flaecheHoehe = flaecheBreite / seitenverhaeltnis
    val randX = (breite - flaecheBreite) / 2f
    val randY = oben + (hoehe - flaecheHoehe) / 2f
    // Durchmesser mindestens 56, hoechstens die kleinere Seite der Bildflaeche.
    val durchmesser = (flaecheBreite * lage.d).coerceAtLeast(56f)
        .coerceAtMost(min(flaecheBreite, flaecheHoehe))
    // Capping the diameter at the smaller side keeps both coerceIn ranges valid. The circle's
    // centre goes to the lage.x, lage.y fraction of the area and is then clamped, so the circle
    // stays inside.
    return KameraKreis(
        (flaecheBreite * lage.x + randX - durchmesser / 2f)
            .coerceIn(randX, flaecheBreite + randX - durchmesser),
        (flaecheHoehe * lage.y + randY - durchmesser / 2f)
            .coerceIn(randY, flaecheHoehe + randY - durchmesser),
        durchmesser,
    )
}

fun kameraLageAus(s: String?): KameraLage {
    if (s.isNullOrBlank()) return KameraLage.UNTEN
    val m = Regex("\"m\"\\s*:\\s*\"([a-z]+)\"").find(s)?.groupValues?.get(1)
    // Any mode other than lowercase "pip" falls back to UNTEN, as does null or blank input.
    if (m != "pip") return KameraLage.UNTEN
    return KameraLage(
        pip = true,
        x = kameraLageAusZahl(s, "x")?.coerceIn(0f, 1f) ?: 0.84f,
        y = kameraLageAusZahl(s, "y")?.coerceIn(0f, 1f) ?: 0.78f,
        d = kameraLageAusZahl(s, "d")?.coerceIn(0.08f, 0.50f) ?: 0.22f,
    )
}

private fun kameraLageAusZahl(s: String, name: String): Float? {
    val treffer = Regex("\"$name\"\\s*:\\s*(-?[0-9]+(?:\\.[0-9]+)?)").find(s)
    return treffer?.groupValues?.get(1)?.toFloatOrNull()
}

/**
 * Returns the largest edge strictly between 0 and grenze, or null. For example, [0, 120, 300, 800]
 * with grenze 800 gives 300.
 */
fun sichtbareStapelKante(kanten: Collection<Float>, grenze: Float): Float? =
    kanten.filter { it > 0f && it < grenze }.maxOrNull()
