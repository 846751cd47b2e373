/*
 * Renders the editable part of an announcement: a title field, a multi-line content field and an
 * audience selector, stacked in a left-aligned column with 10 dp gaps. The three values live in
 * MutableState objects passed in by the caller, so they outlast recomposition and the caller can
 * read them when it submits. Each child shows the current state value and writes every change
 * straight back into the same state, which triggers the recomposition that displays it. Input is
 * stored exactly as typed, with no trimming or validation.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbNeonBlue

/** Form fields of an announcement: title, content and audience. */
class AnnouncementFormFields(private val annTitleDelegate: MutableState<String>, private val annContentDelegate: MutableState<String>, private val annAudienceDelegate: MutableState<String>) {
    @Composable
    operator fun invoke() {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Property delegation makes reads and writes of annTitle go to
                // annTitleDelegate.value, so typing updates the caller's state rather than a local
                // copy.
                var annTitle by annTitleDelegate
                // Focused and unfocused text colours are both set to white so the typed text keeps
                // one colour whether or not the field has focus.
                OutlinedTextField(
                    value = annTitle,
                    onValueChange = { annTitle = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(id = R.string.title_optional)) },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White
                    )
                )
                var annContent by annContentDelegate
                // minLines = 3 keeps the body field at least three lines tall even when it is
                // empty.
                OutlinedTextField(
                    value = annContent,
                    onValueChange = { annContent = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(id = R.string.announcement_hint)) },
                    minLines = 3,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White
                    )
                )
                var annAudience by annAudienceDelegate
                // The selector gets the current audience key and a callback that stores whatever
                // key it reports, so the chosen audience ends up in the caller's state like the
                // two text fields.
                UniverseAudienceSelector(
                    audienceKey = annAudience,
                    onAudienceKeyChange = { annAudience = it },
                    accent = WbNeonBlue
                )
            }
    }
}
