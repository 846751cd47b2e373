package de.quaririx.app.ui.screens.upload

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.model.CivilizationItem
import de.quaririx.app.erwaehnung.MarkierungWahl

// Aktionen ohne Argument mit zwei gebundenen Werten; classId wählt den Fall.
class UploadScreenPairAction(val classId: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * first is a Function1 for id 0 and ids 4 or higher, and a view model for ids 1 to 3; second
     * changes type with each id.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val wahl = second as MarkierungWahl
                onMarkierungSelected(first as Function1<*, *>, wahl)
            }
            1 -> UploadScreenBody.onTextAction(first as UploadViewModel, second as String)
            // Ids 2 and 3 look alike but go to different owners and expect State and MutableState
            // respectively.
            2 -> UploadScreenBodySection.onStateAction(first as UploadViewModel, second as State<*>)
            3 -> UploadScreenOverlay.onStateAction(first as UploadViewModel, second as MutableState<*>)
            else -> {
                val item = second as CivilizationItem
                onCivilizationItemSelected(first as Function1<*, *>, item)
            }
        }
    }
}
