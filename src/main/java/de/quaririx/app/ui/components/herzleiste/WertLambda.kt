/*
 * Zero-argument value provider that casts its stored wert at every call: arts 0 to 2 need a
 * MutableState, any other art a HerzleisteZustand, else the cast throws ClassCastException.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.runtime.MutableState

/** Liefert je nach [art] einen Wert aus einem Zustand oder aus dem [HerzleisteZustand]. */
class WertLambda(private val wert: Any?, private val art: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (art) {
            0 -> herzleisteWertA(wert as MutableState<*>)
            1 -> herzleisteWertB(wert as MutableState<*>)
            2 -> herzleisteWertC(wert as MutableState<*>)
            else -> herzleisteWertD(wert as HerzleisteZustand)
        }
    }
}
