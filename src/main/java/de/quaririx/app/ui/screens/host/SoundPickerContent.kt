package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class SoundPickerContent(
    private val soundViewModel: HostSoundViewModel,
    private val selectedSound: MutableState<SoundOption>,
    private val soundState: State<HostSoundState>,
    private val showSoundSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Reading the state values here makes this recompose when they change; picking a sound
        // stores it and closes the sheet in one callback.
        SoundPickerSheet(
            selected = selectedSound.value,
            sounds = soundState.value.sounds,
            query = soundState.value.query,
            isLoading = soundState.value.isLoading,
            onQueryChange = soundViewModel::onQueryChange,
            onQueryEnter = soundViewModel::search,
            onPreview = soundViewModel::preview,
            onSelectSound = { selectedSound.value = it; showSoundSheet.value = false },
        )
    }
}
