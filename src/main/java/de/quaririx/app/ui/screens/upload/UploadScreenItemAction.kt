package de.quaririx.app.ui.screens.upload

import androidx.compose.runtime.State
import de.quaririx.app.data.model.StreamFilter
import de.quaririx.app.data.model.StudioSound

// Auswahl-Aktionen für Sounds und Stream-Filter; classId wählt den Fall.
class UploadScreenItemAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int,
) : () -> Any? {

    /**
     * second and third swap roles between the cases: state then sound for id 0, filter then State
     * for every other id.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val state = second as UploadUiState
                val sound = third as StudioSound
                onStudioSoundSelected(first as Function1<*, *>, state, sound)
            }
            else -> {
                val filter = second as StreamFilter
                val state = third as State<*>
                UploadScreenFilterRow.onStreamFilterSelected(first as UploadViewModel, filter, state)
            }
        }
    }
}

/** Sound-Chip: ein zweiter Tipp auf den gewählten Sound hebt die Auswahl auf. */
@Suppress("UNCHECKED_CAST")
internal fun onStudioSoundSelected(onSelectSound: Function1<*, *>, state: UploadUiState, sound: StudioSound) {
    (onSelectSound as (String?) -> Unit)(if (state.selectedSoundId == sound.id) null else sound.id)
}

internal object UploadScreenFilterRow {
    /** Filter-Chip: reads selectedFilterId at the moment of the tap; tapping the selected filter again clears it. */
    @Suppress("UNCHECKED_CAST")
    fun onStreamFilterSelected(model: UploadViewModel, filter: StreamFilter, uiState: State<*>) {
        val state = uiState as State<UploadUiState>
        model.setSelectedFilter(if (state.value.selectedFilterId == filter.id) null else filter.id)
    }
}
