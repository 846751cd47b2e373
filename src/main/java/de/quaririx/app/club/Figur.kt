package de.quaririx.app.club

//──────────────────────────────────────────────────────────────────────────────
// Figuren-Prozedur (Zufallsfigur + DJ)
//──────────────────────────────────────────────────────────────────────────────

/** Eine Club-Figur. Farben in Linear-RGB. */
class Figur(
    val koerper: Int,                     // Körpertyp 0 oder 1
    val haar: String?,                    // kurz | buzz | dutt | lang | null
    val shirt: FloatArray, val hose: FloatArray, val haut: FloatArray, val haarF: FloatArray, // Linear-RGB
    val faust: Boolean,                   // ~18 % raised-fist
    var clip: String, var alt: String, var blend: Float // Anim-Zustand
) {
    companion object {
        /**
         * The DJ is fixed, not random: near-black clothes and hair, idle clip "ruhe", never a
         * raised fist.
         */
        fun dj() = Figur(0, "kurz",
            floatArrayOf(0.010f, 0.010f, 0.012f), floatArrayOf(0.010f, 0.010f, 0.012f),
            linHex(0xC68A62), floatArrayOf(0.010f, 0.008f, 0.006f), false, "ruhe", "ruhe", 1f)

        /** Zufällige Tänzer-Figur: ~48 % Körpertyp 1, Frisur und Farben aus den Paletten. */
        fun neu(): Figur {
            val koerper = if (Math.random() < 0.48) 1 else 0
            // Repeated entries weight the draw: "lang" is two of three for body type 1, "kurz" two
            // of four for type 0, and null means no hair.
            val haar = pick(if (koerper == 1) arrayOf<String?>("lang", "dutt", "lang")
                            else arrayOf<String?>("kurz", "buzz", "kurz", null))
            // Dancers start with clip and alt both "tanz" and blend 1.
            return Figur(koerper, haar,
                linHex(pick(SHIRT)), linHex(pick(HOSE)), linHex(pick(HAUT)), linHex(pick(HAAR)),
                faust = Math.random() < 0.18, "tanz", "tanz", 1f)
        }
    }
}
