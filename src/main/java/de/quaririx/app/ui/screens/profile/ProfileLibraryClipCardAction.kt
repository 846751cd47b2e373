package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

// Shared click handler; `switch` selects which of the three actions runs.
class ProfileLibraryClipCardAction(
    private val did: MutableState<*>,
    private val data: MutableState<*>,
    private val `switch`: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any switch other than 0 or 1, including negatives, runs publicProfileClick. The chosen
        // handler's result is returned as is.
        return when (switch) {
            0 -> profileLibraryClipCardClick(did, data)
            1 -> gamingAddProfileDialogClick(did, data)
            else -> publicProfileClick(did, data)
        }
    }
}
