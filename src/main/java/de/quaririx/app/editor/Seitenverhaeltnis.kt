/*
 * Aspect ratios, each pairing a JSON key with its ratio as a float (for example, 9:16 gives
 * 0.5625); FREI has none.
 */
package de.quaririx.app.editor

enum class Seitenverhaeltnis(val json: String, val verhaeltnis: Float?) {
    FREI("frei", null),
    QUADRAT("1:1", 1f),
    HOCH_4_5("4:5", 4f / 5f),
    HOCH_9_16("9:16", 9f / 16f),
    QUER_16_9("16:9", 16f / 9f);

    companion object {
        /**
         * Any unknown or null key yields FREI.
         */
        fun von(s: String?): Seitenverhaeltnis =
            entries.find { it.json == s } ?: FREI
    }
}
