package de.quaririx.app.ui.components.weihnacht

import java.util.Random

/**
 * Schneeflocken-Feld (deterministisch über den Seed).
 * Jede Flocke hat ihren eigenen Rhythmus: individuelle Fallgeschwindigkeit,
 * Grundphase (kein Gleichlauf), Seitenschwung und Eigendrehung.
 */
internal class Flocken(
    seed: Int,
    val n: Int = 40,
    /** Anzahl der Kristall-Flocken je Gruppe von fünf Flocken. */
    kristallAnzahl: Int = 2,
) {
    val x = FloatArray(n)
    val start = FloatArray(n)
    val tempo = FloatArray(n)
    val groesse = FloatArray(n)
    val phase = FloatArray(n)
    val schwung = FloatArray(n)
    val dreh = FloatArray(n)
    val eis = BooleanArray(n)
    val kristall = BooleanArray(n)

    init {
        // The draw order below fixes each flake's values for a given seed, so adding or reordering
        // a draw changes the whole field.
        val r = Random(seed.toLong())
        for (i in 0 until n) {
            // i % 5 < kristallAnzahl → Kristall-Flocke
            kristall[i] = i % 5 < kristallAnzahl
            x[i] = r.nextFloat()
            start[i] = r.nextFloat()
            // Crystal flakes fall slower: 0.028–0.058 against 0.04–0.09.
            tempo[i] = if (kristall[i]) 0.028f + r.nextFloat() * 0.03f else 0.04f + r.nextFloat() * 0.05f
            groesse[i] = if (kristall[i]) 12f + r.nextFloat() * 12f else 1.3f + r.nextFloat() * 1.8f
            // Grundphase im Bereich 0..2π
            phase[i] = r.nextFloat() * 6.2831855f
            schwung[i] = 0.01f + r.nextFloat() * 0.025f
            // Spin magnitude is 8–30, with the direction chosen at random.
            dreh[i] = (if (r.nextBoolean()) 1 else -1) * (8f + r.nextFloat() * 22f)
            // About one flake in three is icy.
            eis[i] = r.nextInt(3) == 0
        }
    }
}
