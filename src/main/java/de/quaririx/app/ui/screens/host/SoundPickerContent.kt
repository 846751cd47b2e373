/*
 * Shows the sound picker sheet for the stream setup and connects it to the sound view model.
 * `SoundPickerContent` reads the current `HostSoundState` and passes its sounds, query and loading
 * flag down to `SoundPickerSheet`. It wraps the view model in handler objects for typing,
 * favorites and trimming. Choosing a sound writes it into `selectedSound` and sets
 * `showSoundSheet` to false. The trim dialog lives only inside `SoundPickerSheet`, driven by its
 * local `trimSound` state.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * Reads `soundState.value` inside the composable call, so any new state from the view model
 * recomposes the sheet with fresh sounds, query and loading flag.
 */
internal class SoundPickerContent(
    private val soundViewModel: HostSoundViewModel,
    private val selectedSound: MutableState<SoundOption>,
    private val soundState: State<HostSoundState>,
    private val showSoundSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The selection callback does two writes in one tap: it first stores the chosen sound,
        // then sets the flag that hides the sheet.
        SoundPickerSheet(
            selected = selectedSound.value,
            sounds = soundState.value.sounds,
            query = soundState.value.query,
            isLoading = soundState.value.isLoading,
            onQueryChange = SoundQueryHandler(soundViewModel),
            onQueryEnter = soundViewModel::onQuery,
            onToggleFavorite = SoundFavoriteHandler(soundViewModel),
            onSaveTrim = SoundTrimHandler(soundViewModel),
            onSelectSound = { selectedSound.value = it; showSoundSheet.value = false },
        )
    }
}

/**
 * Sound-Blatt im Stream-Setup: Suche (tippen sucht verzögert, „Suchen“ sofort), Ladebalken und die
 * Liste der Sounds. Ein Tipp wählt den Sound, der Stern schaltet ihn als Lieblingssound, „✂“ öffnet
 * das Kürzen (Start und Ende in ms), das [onSaveTrim] speichert.
 */
@Composable
internal fun SoundPickerSheet(
    selected: SoundOption,
    sounds: List<SoundOption>,
    query: String,
    isLoading: Boolean,
    onQueryChange: (String) -> Unit,
    onQueryEnter: (String) -> Unit,
    onToggleFavorite: (SoundOption) -> Unit,
    onSaveTrim: (SoundOption, Int, Int?) -> Unit,
    onSelectSound: (SoundOption) -> Unit,
) {
    // Holds the sound whose trim dialog is open; null means no dialog. It survives recomposition
    // but resets to null if the sheet leaves composition.
    val trimSound = remember { mutableStateOf<SoundOption?>(null) }
    // `navigationBarsPadding` keeps the bottom of the list above the system navigation bar. The
    // extra 16dp bottom padding is added on top of that inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The field is controlled. It always shows `query` from the caller, so typed text appears
        // only once `onQueryChange` leads to a new query coming back. The search key passes the
        // `query` from the last recomposition to `onQueryEnter`.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { SearchSoundText() },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onQueryEnter(query) }),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = Color(0xFF1BA1FF),
                unfocusedBorderColor = Color.White.copy(alpha = 0.25f),
            ),
        )
        // The bar is composed only while loading. Because of the 10dp spacing, the list moves down
        // by the bar's height plus one gap while it is shown.
        if (isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = Color(0xFF1BA1FF))
        // The list grows with its content up to 420dp and scrolls beyond that.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Rows are keyed by sound id, so a row's state follows its sound when the list is
            // reordered. Compose throws if two sounds share an id.
            items(sounds, key = { it.id }) { sound ->
                val aktiv = sound.id == selected.id
                // The highlight compares ids, not objects. A sound stays marked as selected even
                // after a refreshed copy, for example one with a changed `isFavorite`, replaces it
                // in the list.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (aktiv) Color(0xFF1BA1FF).copy(alpha = 0.22f) else Color.White.copy(alpha = 0.06f))
                        .border(1.dp, if (aktiv) Color(0xFF1BA1FF).copy(alpha = 0.6f) else Color.White.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
                        .clickable { onSelectSound(sound) }
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // `weight(1f)` gives the texts all width left over by the buttons, so a long
                    // title is ellipsized instead of pushing the buttons out.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(sound.title, color = Color.White, fontSize = 14.sp, fontWeight = if (aktiv) FontWeight.Bold else FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        // The source line is cut to one line but has no ellipsis set.
                        Text(sound.source, color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp, maxLines = 1)
                    }
                    // Kürzen und Favoriten gibt es nur für Sounds vom Server (numerische Id).
                    if (sound.id.toIntOrNull() != null) {
                        // This inner clickable takes the tap, so pressing the scissors opens the
                        // trim dialog without selecting the row.
                        Text(
                            "✂",
                            color = Color.White.copy(alpha = 0.75f),
                            fontSize = 16.sp,
                            modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { trimSound.value = sound }.padding(6.dp),
                        )
                        // The 4dp spacer sits between the two touch targets so they don't touch.
                        Spacer(Modifier.width(4.dp))
                        // The star reflects `sound.isFavorite` from the list. After
                        // `onToggleFavorite`, it changes only when a new list with the updated
                        // flag arrives.
                        Text(
                            if (sound.isFavorite) "★" else "☆",
                            color = if (sound.isFavorite) Color(0xFFFFC107) else Color.White.copy(alpha = 0.6f),
                            fontSize = 18.sp,
                            modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { onToggleFavorite(sound) }.padding(6.dp),
                        )
                    }
                }
            }
        }
    }
    // The dialog is composed outside the Column whenever a trim sound is set. Setting `trimSound`
    // to null removes it.
    trimSound.value?.let { sound ->
        val trimStart = remember(sound) { mutableStateOf(sound.trimStartMs.toString()) }
        val trimEnd = remember(sound) { mutableStateOf(sound.trimEndMs?.toString().orEmpty()) }
        // Back or a tap outside the dialog sets `trimSound` to null and closes it. The save and
        // clear buttons receive the same `trimSound` state together with the two text states.
        AlertDialog(
            onDismissRequest = { trimSound.value = null },
            title = { Text(stringResource(R.string.streamsetup_trim_sound)) },
            text = { SoundPickerSheetContent(sound, trimStart, trimEnd).invoke() },
            confirmButton = { SoundPickerSheetSaveButton(onSaveTrim, sound, trimStart, trimEnd, trimSound)() },
            dismissButton = { SoundPickerSheetClearButton(trimSound)() },
        )
    }
}
