package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

/**
 * Runs one of two actions on a guest and a state holder, chosen by [classId].
 */
class GuestStateCallback(
    val info: GuestInfo,
    val showJumpDialog: MutableState<*>,
    val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Only 0 selects the first action. Every other classId runs secondGuestStateAction.
        when (classId) {
            0 -> firstGuestStateAction(showJumpDialog, info)
            else -> secondGuestStateAction(showJumpDialog, info)
        }
    }
}
