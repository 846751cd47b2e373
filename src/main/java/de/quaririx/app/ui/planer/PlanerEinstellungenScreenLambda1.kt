package de.quaririx.app.ui.planer

import androidx.compose.runtime.snapshots.SnapshotStateList

// classId selects which of the merged lambda bodies runs.
class PlanerEinstellungenScreenLambda1(private val index: Int, private val classId: Int, private val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        // target must match classId: 0 expects the view model, anything else a SnapshotStateList.
        0 -> sofortAblaufBestaetigen(target as PlanerEinstellungenViewModel, index)
        else -> eintragEntfernen(target as SnapshotStateList<*>, index)
    }
}

/** Sofort-Ablauf bestaetigen: dieselbe Frage geht an anwenden zurueck. */
internal fun sofortAblaufBestaetigen(vm: PlanerEinstellungenViewModel, frage: Int) = vm.anwenden(frage)

/** Entfernt den Eintrag; alle spaeteren ruecken um eins nach vorn. */
internal fun eintragEntfernen(liste: SnapshotStateList<*>, i: Int) {
    liste.removeAt(i)
}
