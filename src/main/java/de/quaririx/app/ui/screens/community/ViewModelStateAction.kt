package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.State

// Routes invoke() to the lambda body chosen by classId.
class ViewModelStateAction(
    val classId: Int,
    val state: State<*>,
    val model: CommunityViewModel
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Every classId other than 0 applies the table state instead.
        return when (classId) {
            0 -> applyViewModelState(model, state)
            else -> applyTableViewModelState(model, state)
        }
    }
}
