/*
 * OK button for the event date picker. On click it reads the picker's current selection into the
 * caller's date state and then clears the picker's show flag.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Confirm button of the event date picker: takes over the selected date and closes the picker. */
@OptIn(ExperimentalMaterial3Api::class)
class EventDatePickerConfirmButton(private val pickerState: DatePickerState, private val evtDateDelegate: MutableState<LocalDate?>, private val showEventDatePickerDelegate: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Keyed on pickerState, so the lambda is rebuilt only when a different picker state is
        // passed. The selection is read at click time, not at composition.
        TextButton(onClick = remember(pickerState) {
            {
                val selectedDateMillis = pickerState.selectedDateMillis
                // With no selection the stored date keeps its previous value, including null, but
                // the picker still closes below.
                if (selectedDateMillis != null) {
                    // The picker reports the selected day as UTC midnight
                    evtDateDelegate.value = Instant.ofEpochMilli(selectedDateMillis).atZone(ZoneOffset.UTC).toLocalDate()
                }
                showEventDatePickerDelegate.value = false
            }
        }, content = { Text(stringResource(id = R.string.ok)) })
    }
}
