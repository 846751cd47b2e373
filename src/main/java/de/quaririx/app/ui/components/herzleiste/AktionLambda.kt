/*
 * Holds nothing but art: 0 runs action A, and any other value, negatives included, runs action B.
 */
package de.quaririx.app.ui.components.herzleiste

/** Ruft je nach [art] eine der beiden parameterlosen Herzleisten-Aktionen auf. */
class AktionLambda(private val art: Int) : () -> Any? {
    override fun invoke(): Any? = when (art) {
        0 -> herzleisteAktionA()
        else -> herzleisteAktionB()
    }
}
