package de.quaririx.app.streaming

/**
 * Pegel-Logik. Misst Sprach-Lautstärke (dBFS) mit Rauschboden, hält eine
 * sanft gleitende Verstärkung nahe der Zielsprachlautstärke und bremst nur
 * bei Übersteuerung (Spitze). Pegelerhebung und -absenkung folgen jeweils
 * eigenem Tempo.
 */
class PegelLogik(
    private val zielDb: Double = -24.0,
    private val minGain: Double = 0.25,
    private val spitzeMax: Double = 0.89,
) {
    private var sprachDb: Double? = null
    var vollaussteuerung = 1.0
        private set
    private var rauschDb = -70.0
    var gain = 1.0
        private set

    fun block(proben: FloatArray, count: Int, resetScale: Boolean): Double {
        if (resetScale) vollaussteuerung = 32768.0  // Proben liegen in 16-bit-Skala
        var summe = 0.0; var peak = 0.0
        for (i in 0 until count) {
            val v = proben[i].toDouble(); summe += v * v
            val a = if (v < 0) -v else v; if (a > peak) peak = a
        }
        // Spitzen ueber 2.0 passen nicht zu normierten Floats: auf 16-bit-Skala umstellen.
        if (!resetScale && peak > 2.0) vollaussteuerung = 32768.0
        if (count == 0) return gain
        val rms = Math.sqrt(summe / count)
        // The 1e-12 floor keeps log10 finite for a silent block, so zero RMS gives -240 dB.
        val db = 20 * Math.log10(rms / vollaussteuerung + 1e-12)

        // The noise floor drops at once but rises by 2% of the gap per block, so -70 and -40 give
        // -69.4.
        val rausch = if (db < rauschDb) db else (rauschDb + 0.02 * (db - rauschDb))
        rauschDb = rausch
        val sprache = db > -50 && db > rausch + 10

        var g = gain
        if (sprache) {
            val geglaettet = sprachDb?.let { it + 0.05 * (db - it) } ?: db
            sprachDb = geglaettet
            // Gain never exceeds 1.0: speech at -18 dB with target -24 gives 10^(-6/20), about
            // 0.5.
            val ziel = kotlin.math.min(1.0, Math.pow(10.0, (zielDb - geglaettet) / 20.0))
            g = ziel
        }
        val spitze = peak / vollaussteuerung
        if (spitze > 0) g = kotlin.math.min(g, spitzeMax / spitze)  // reale Spitze bremst sofort
        g = kotlin.math.max(minGain, kotlin.math.min(1.0, g))
        // Each block closes half the gap downward but only 0.5% upward.
        gain = gain + (if (g < gain) 0.5 else 0.005) * (g - gain)  // schnell runter, traege hoch
        return gain
    }
}
