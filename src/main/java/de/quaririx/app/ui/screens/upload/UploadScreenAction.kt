package de.quaririx.app.ui.screens.upload

import androidx.compose.runtime.MutableState

// Aktionen ohne Argument mit einem gebundenen Wert; classId wählt den Fall.
class UploadScreenAction(val first: Any?, val classId: Int) : () -> Any? {

    /**
     * Ids 0 and 1 need first to be a function or a view model; any other id treats it as a
     * MutableState.
     */
    override fun invoke(): Any? {
        val id = classId
        val captured = first
        return when (id) {
            0 -> runUploadCallback(captured as Function1<*, *>)
            1 -> UploadScreenBody.onViewModelAction(captured as UploadViewModel)
            else -> clearUploadState(captured as MutableState<*>)
        }
    }
}
