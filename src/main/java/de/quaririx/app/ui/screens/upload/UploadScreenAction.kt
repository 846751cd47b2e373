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

/** "Keine Musik": hebt die Sound-Auswahl auf. */
@Suppress("UNCHECKED_CAST")
internal fun runUploadCallback(onSelectSound: Function1<*, *>) {
    (onSelectSound as (String?) -> Unit)(null)
}

/** Schließt den FSK-Dialog, ohne die offene Aktion auszuführen. */
@Suppress("UNCHECKED_CAST")
internal fun clearUploadState(pendingFskAction: MutableState<*>) {
    (pendingFskAction as MutableState<Any?>).value = null
}
