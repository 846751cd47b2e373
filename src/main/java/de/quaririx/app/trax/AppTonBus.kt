package de.quaririx.app.trax

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Hält fest, welche Quellen gerade als laut bzw. mit Fokus-Schutz gemeldet sind.
 * [laut] und [fokusSchutz] sind true, solange mindestens eine Quelle gemeldet ist.
 */
object AppTonBus {
    private val lauteQuellen = MutableStateFlow<Set<Any>>(emptySet())
    private val fokusQuellen = MutableStateFlow<Set<Any>>(emptySet())
    private val _laut = MutableStateFlow(false)
    private val _fokusSchutz = MutableStateFlow(false)
    val laut: StateFlow<Boolean> = _laut.asStateFlow()
    val fokusSchutz: StateFlow<Boolean> = _fokusSchutz.asStateFlow()
    /**
     * Sources are kept in sets, so repeated reports from one source count once, and a single
     * abmelden clears them.
     */
    fun melden(quelle: Any, hatLaute: Boolean, hatFokus: Boolean = false) {
        lauteQuellen.update { if (hatLaute) it + quelle else it - quelle }
        // Because hatFokus defaults to false, a call that leaves it out also withdraws any earlier
        // focus report for this source.
        fokusQuellen.update { if (hatFokus) it + quelle else it - quelle }
        neuBerechnen()
    }
    fun abmelden(quelle: Any) { lauteQuellen.update { it - quelle }; fokusQuellen.update { it - quelle }; neuBerechnen() }
    private fun neuBerechnen() {
        _laut.value = lauteQuellen.value.isNotEmpty()
        _fokusSchutz.value = fokusQuellen.value.isNotEmpty()
    }
}
