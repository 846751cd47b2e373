package de.quaririx.app.streaming

/**
 * Rohpuffer-Formaterkennung: bestimmt aus der Byte-Laenge, ob ein Puffer
 * Float- oder 16-bit-PCM enthaelt.
 */
data class PufferFormat(val proben: Int, val float: Boolean) {
    companion object {
        fun erkenne(bytes: Int, kanaele: Int, frames: Int, vielfaches: Int): PufferFormat? {
            if (bytes <= 0 || kanaele <= 0 || frames <= 0) return null
            // The multiple is tried first, then 1; values below 1 count as 1, and distinct drops
            // the repeat.
            val varianten = listOf(maxOf(1, vielfaches), 1)
                .distinct()
            for (prob in varianten) {
                val n = prob * kanaele * frames
                if (bytes == n * 4) return PufferFormat(n, true)   // Float-PCM bevorzugt
                if (bytes == n * 2) return PufferFormat(n, false)  // 16-bit PCM
            }
            // Null means neither size matched.
            return null
        }
    }
}
