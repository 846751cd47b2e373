package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState

/** Menu callback of the calendar screen; [kind] picks the action. */
class PlanerKalenderMenuLambda(
    val vm: PlanerViewModel,
    val state: MutableState<*>,
    val kind: Int,
) : () -> Any? {

    /**
     * Kind 0 pauses all; every other kind resumes all, both with the same view model and state.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> PlanerKalenderMenu.allePausieren(vm, state)
            else -> PlanerKalenderMenu.alleFortsetzen(vm, state)
        }
}

/** Menue-Eintraege des Kalenders: jeder schliesst zuerst das Menue. */
internal object PlanerKalenderMenu {
    /** "Alle Wellen pausieren". */
    @Suppress("UNCHECKED_CAST")
    fun allePausieren(vm: PlanerViewModel, menueOpen: MutableState<*>) {
        (menueOpen as MutableState<Boolean>).value = false
        vm.allePausieren()
    }

    /** "Alle fortsetzen". */
    @Suppress("UNCHECKED_CAST")
    fun alleFortsetzen(vm: PlanerViewModel, menueOpen: MutableState<*>) {
        (menueOpen as MutableState<Boolean>).value = false
        vm.alleFortsetzen()
    }
}
