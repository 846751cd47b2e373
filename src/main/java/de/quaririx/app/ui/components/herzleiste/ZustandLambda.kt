/*
 * Binds one HerzleisteZustand and forwards each call's argument to it: art 0 expects a Long, any
 * other art an Offset, and a mismatched argument makes the cast throw.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.ui.geometry.Offset

/** Gibt je nach [art] eine Zeit oder einen Tipp-Punkt an den [HerzleisteZustand] weiter. */
class ZustandLambda(private val zustand: HerzleisteZustand, private val art: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (art) {
            0 -> zeitFortschreiben(zustand, p1 as Long)
            else -> herzleisteEbeneTippen(zustand, p1 as Offset)
        }
    }
}
