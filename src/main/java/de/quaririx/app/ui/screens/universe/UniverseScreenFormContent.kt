/*
 * Renders an event-entry form in which every input reads from and writes back to caller-owned
 * MutableState holders, so the caller keeps the draft and sees each edit on the next
 * recomposition. The date is not edited here: the button only sets showEventDatePicker, and its
 * label shows whatever evtDate holds. The class keeps no state of its own.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbNeonBlue
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The caller must later read these same holder instances, because the input callbacks write only
 * into them.
 */
class UniverseScreenFormContent(
    private val evtName: MutableState<String>,
    private val evtDesc: MutableState<String>,
    private val showEventDatePicker: MutableState<Boolean>,
    private val evtDate: MutableState<LocalDate?>,
    private val evtTime: MutableState<String>,
    private val evtAudience: MutableState<String>,
) {
    /**
     * As an operator invoke, an instance is called like a composable function, e.g. formContent().
     */
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The raw input is stored unfiltered, and singleLine false lets the name wrap and take
            // line breaks.
            OutlinedTextField(
                value = evtName.value,
                onValueChange = { evtName.value = it },
                label = { Text(stringResource(R.string.universe_scr_event_name)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = false,
                colors =
                    OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                    ),
            )
            // minLines = 2 keeps the field two lines tall even when it is empty.
            OutlinedTextField(
                value = evtDesc.value,
                onValueChange = { evtDesc.value = it },
                label = { Text(stringResource(R.string.universe_scr_event_description)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = false,
                minLines = 2,
                colors =
                    OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                    ),
            )
            // Datum + Uhrzeit
            OutlinedButton(
                onClick = { showEventDatePicker.value = true },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors =
                    ButtonDefaults.outlinedButtonColors(
                        contentColor = Color.White,
                    ),
                border =
                    BorderStroke(
                        1.dp,
                        Color.White.copy(alpha = 0.18f),
                    ),
            ) {
                // A null contentDescription marks the icon as decorative, because the text beside
                // it carries the meaning.
                Icon(
                    Icons.Filled.CalendarMonth,
                    null,
                    modifier = Modifier.size(18.dp),
                    tint = WbNeonBlue,
                )
                Spacer(Modifier.width(8.dp))
                // The pattern zero-pads day and month, so day 7 of month 3 shows as 07.03 followed
                // by the four-digit year. While evtDate is null, the localized pick-date prompt
                // shows instead.
                Text(
                    evtDate.value?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                        ?: stringResource(R.string.universe_scr_pick_date),
                )
            }
            // Only digits and colons are kept, then the text is cut to five characters: typing
            // 12:30pm stores 12:30, and 123456 stores 12345. The field checks no other format, so
            // 99:99 passes.
            OutlinedTextField(
                value = evtTime.value,
                onValueChange = { evtTime.value = it.filter { c -> c.isDigit() || c == ':' }.take(5) },
                label = { Text(stringResource(R.string.universe_scr_event_time)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                colors =
                    OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                    ),
            )
            // The audience is held as a key string, and its accent matches the calendar icon tint.
            UniverseAudienceSelector(
                audienceKey = evtAudience.value,
                onAudienceKeyChange = { evtAudience.value = it },
                accent = WbNeonBlue,
            )
        }
    }
}
