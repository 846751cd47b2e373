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

/** Markierte Person entfernen. */
@Suppress("UNCHECKED_CAST")
internal fun onMarkierungSelected(onRemoveContact: Function1<*, *>, person: MarkierungWahl) {
    (onRemoveContact as (String) -> Unit)(person.username)
}

/** Zivilisations-Verknüpfung umschalten. */
@Suppress("UNCHECKED_CAST")
internal fun onCivilizationItemSelected(onToggleCivilization: Function1<*, *>, civ: CivilizationItem) {
    (onToggleCivilization as (String) -> Unit)(civ.id)
}

internal object UploadScreenBodySection {
    /**
     * Rechte-Kachel: the new value is the negation of rightsConfirmed alone, and noThirdParty is
     * overwritten with it whatever it held before.
     */
    @Suppress("UNCHECKED_CAST")
    fun onStateAction(viewModel: UploadViewModel, state: State<*>) {
        val newValue = !(state as State<UploadUiState>).value.rightsConfirmed
        viewModel.setRightsConfirmed(newValue)
        viewModel.setNoThirdParty(newValue)
    }
}

internal object UploadScreenOverlay {
    /** Fertig-Karte: "Weiteren hochladen" schließt die Karte und setzt den Zustand zurück. */
    @Suppress("UNCHECKED_CAST")
    fun onStateAction(viewModel: UploadViewModel, showDoneModal: MutableState<*>) {
        (showDoneModal as MutableState<Boolean>).value = false
        viewModel.resetState()
    }

    /** Fertig-Karte bestätigen: schließt die Karte und meldet das Ergebnis. */
    @Suppress("UNCHECKED_CAST")
    fun confirmSelection(onPublished: Function1<*, *>, state: State<*>, showDoneModal: MutableState<*>) {
        finishPublished(
            onPublished as (String?) -> Unit,
            state as State<UploadUiState>,
            showDoneModal as MutableState<Boolean>,
        )
    }
}
