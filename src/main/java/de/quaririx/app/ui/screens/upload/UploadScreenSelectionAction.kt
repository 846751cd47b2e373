/*
 * Runs one of two paths that both end in finishPublished with the same bound callback, UI state
 * and done-modal flag; classId 0 goes through applyUploadSelection, and any other id goes through
 * UploadScreenOverlay.confirmSelection.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Übernahme einer Auswahl über einen Callback; classId wählt den Fall.
class UploadScreenSelectionAction(
    val callback: Function1<*, *>,
    val state: State<*>,
    val mutableState: MutableState<*>,
    val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val selection = mutableState
                applyUploadSelection(callback, state, selection)
            }
            else -> {
                val selection = mutableState
                UploadScreenOverlay.confirmSelection(callback, state, selection)
            }
        }
    }
}

/** Fertig-Dialog schließen: endet wie der OK-Knopf, onPublished wird nie übersprungen. */
@Suppress("UNCHECKED_CAST")
internal fun applyUploadSelection(onPublished: Function1<*, *>, state: State<*>, showDoneModal: MutableState<*>) {
    // The casts assume onPublished accepts a nullable String, state holds an UploadUiState and
    // showDoneModal holds a Boolean.
    finishPublished(
        onPublished as (String?) -> Unit,
        state as State<UploadUiState>,
        showDoneModal as MutableState<Boolean>,
    )
}
