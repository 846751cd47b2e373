package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState

/** Menu callback of the calendar screen; [kind] picks the action. */
class PlanerKalenderMenuLambda(
    val vm: PlanerViewModel,
    val state: MutableState<*>,
    val kind: Int,
) : () -> Any? {

    /**
     * Kind 0 confirms; every other kind dismisses, both with the same view model and state.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> PlanerKalenderMenu.onConfirm(vm, state)
            else -> PlanerKalenderMenu.onDismiss(vm, state)
        }
}
