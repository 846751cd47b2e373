/*
 * Holds the shared club data and helpers: the mood and colour tables, random picks from them, a
 * name-hash avatar colour, a DJ-name filter, and small float maths for clamping, sRGB
 * linearisation, smoothstep and random ranges.
 */
package de.quaririx.app.club

import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.pow

/** Club-Stimmungen */
val STIMMUNGEN = arrayOf(
    Stimmung(intArrayOf(0, 194, 255), intArrayOf(108, 99, 255), intArrayOf(0, 229, 255)),
    Stimmung(intArrayOf(214, 51, 255), intArrayOf(255, 61, 154), intArrayOf(255, 80, 220)),
    Stimmung(intArrayOf(255, 140, 40), intArrayOf(255, 61, 154), intArrayOf(255, 210, 90)),
    Stimmung(intArrayOf(108, 99, 255), intArrayOf(0, 229, 200), intArrayOf(120, 255, 240)),
)

private val PALETTE = intArrayOf(
    0x00C2FF, 0x6C63FF, 0xFF3D9A, 0x22C55E, 0xFACC15,
    0xFF7A1A, 0xA855F7, 0x14B8A6, 0xEF4444, 0x38BDF8)
internal val SHIRT = intArrayOf(0x16161A, 0xF2F2F2, 0xD94A6A, 0x2F6FD6, 0xE8B33A,
    0x7A52C7, 0x3AA37A, 0xE8E8EA, 0x9AA0AA, 0xC2402E, 0x1B2236, 0xFF7AA8)
internal val HOSE = intArrayOf(0x14161C, 0x1D2A44, 0x2B3550, 0x3A3A3A, 0x5B4A36, 0x0F0F12)
internal val HAUT = intArrayOf(0xF1C7A5, 0xE0AC86, 0xC68A62, 0x9C6644, 0x6E4630, 0x4A2E20)
internal val HAAR = intArrayOf(0x14100C, 0x2B1D12, 0x5A3A1E, 0xC9A35C, 0x8A8A8A, 0xB3305A, 0x2A5BD8)

/**
 * Math.random() is below 1, so the index stays below size; coerceIn only guards rounding, and an
 * empty array makes coerceIn throw because its upper bound becomes -1.
 */
internal fun <T> pick(a: Array<T>): T = a[(Math.random() * a.size).toInt().coerceIn(0, a.size - 1)]
internal fun pick(a: IntArray): Int = a[(Math.random() * a.size).toInt().coerceIn(0, a.size - 1)]

/** Deterministische Identitäts-Einfärbung des Club-Avatars — dieselbe Civilization
 *  bzw. derselbe Name gibt dieselbe Farbe (Hash mit Faktor 31 über civ → user). */
fun civFarbe(civ: String?, user: String?): Int {
    // Empty strings count like null, so an empty civ falls through to user and then to the
    // constant fallback.
    val s = (if (!civ.isNullOrEmpty()) civ else null)
        ?: (if (!user.isNullOrEmpty()) user else null)
        ?: "x"
    var h = 0L
    // Masking keeps h as an unsigned 32-bit value, so it never goes negative and the modulo is a
    // valid index; for "x" (code 120) h is 120 and the index is 0.
    for (c in s) h = ((h * 31 + c.code) and 0xFFFFFFFF)
    return PALETTE[(h % PALETTE.size).toInt()]
}

/** Zeigt den Raumnamen groß als DJ-Namen; ungültige oder ID-artige Namen werden zu "LIVE SET". */
fun djName(raum: String): String =
    if (raum.matches("^[\\w.\\-]{2,24}\$".toRegex()) &&
        !raum.matches("^[0-9a-f-]{20,}\$".toRegex(RegexOption.IGNORE_CASE))) raum.uppercase()
    else "LIVE SET"

fun klemmen(v: Float, lo: Float, hi: Float) = if (v < lo) lo else if (v > hi) hi else v
/**
 * Standard sRGB-to-linear transfer for one 0–255 channel; values at or below 0.04045 use the
 * linear segment.
 */
fun lin(c: Int): Float { val v = c / 255f; return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f) }
fun linHex(hex: Int): FloatArray = floatArrayOf(lin((hex shr 16) and 255), lin((hex shr 8) and 255), lin(hex and 255))
/**
 * Smoothstep on the clamped input: 0 gives 0, 0.5 gives 0.5, 1 gives 1, with zero slope at both
 * ends.
 */
fun sanft(t: Float): Float { val x = klemmen(t, 0f, 1f); return x * x * (3 - 2 * x) }
fun zufall(a: Float, b: Float) = a + Math.random().toFloat() * (b - a)
