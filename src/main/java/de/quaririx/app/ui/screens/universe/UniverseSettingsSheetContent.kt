/*
 * Renders the universe settings form: name and description fields, a notification switch and a
 * save button. The caller owns all three values as MutableState objects, and the field and switch
 * callbacks write into them directly, so the caller sees each edit and recomposition follows.
 * Nothing is persisted while editing. Only the save button reads the current values and passes the
 * trimmed name, the trimmed description and the switch value to onSave. The invoke operator must
 * be called with a ColumnScope receiver.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary

// Sheet-Inhalt für die Universe-Einstellungen.
// Scrollbar; imePadding und navigationBarsPadding halten die Felder über Tastatur und Navigationsleiste.
internal class UniverseSettingsSheetContent(
    private val scrollState: ScrollState,
    private val name: MutableState<String>,
    private val desc: MutableState<String>,
    private val onSave: (String, String, Boolean) -> Unit,
    private val notify: MutableState<Boolean>,
) {
    /**
     * As an operator extension on ColumnScope, an instance can be called like a function from
     * inside a column-based scope.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The paddings follow verticalScroll, so they lie inside the scrolled content. The bottom
        // gap is 20 + 32 = 52 dp, plus any keyboard or navigation bar inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .imePadding()
                .navigationBarsPadding()
                .padding(20.dp)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(stringResource(R.string.universe_scr_settings_title), color = wbTextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // A translucent white border at 15% opacity, shared by both fields when they are not
            // focused.
            val rand = Color.White.copy(alpha = .15f)
            // An edit longer than 48 characters is rejected as a whole rather than cut off, so
            // pasting 50 characters leaves the old name unchanged. The counter shows the untrimmed
            // length, for example "12/48".
            OutlinedTextField(name.value, { if (it.length <= 48) name.value = it }, label = { Text(stringResource(R.string.universe_scr_name_label)) }, supportingText = { Text("${name.value.length}/48") }, shape = RoundedCornerShape(14.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = wbTextPrimary, unfocusedTextColor = wbTextPrimary, focusedBorderColor = wbNeonBlue, unfocusedBorderColor = rand), modifier = Modifier.fillMaxWidth())
            // Same rule as the name field, with a limit of 180 characters, and at least two
            // visible lines.
            OutlinedTextField(desc.value, { if (it.length <= 180) desc.value = it }, label = { Text(stringResource(R.string.universe_scr_description_label)) }, placeholder = { Text(stringResource(R.string.universe_scr_description_hint)) }, supportingText = { Text("${desc.value.length}/180") }, minLines = 2, shape = RoundedCornerShape(14.dp), colors = OutlinedTextFieldDefaults.colors(focusedTextColor = wbTextPrimary, unfocusedTextColor = wbTextPrimary, focusedBorderColor = wbNeonBlue, unfocusedBorderColor = rand), modifier = Modifier.fillMaxWidth())
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                Column {
                    Text(stringResource(R.string.universe_scr_stream_notifications), color = wbTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(stringResource(R.string.universe_scr_notify_members), color = wbTextTertiary, fontSize = 11.sp)
                }
                // Toggling only changes the shared state; the new value is reported to onSave when
                // the button is pressed.
                Switch(checked = notify.value, onCheckedChange = { notify.value = it }, colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = wbNeonBlue))
            }
            // Trimming happens only here, so stored state keeps surrounding spaces and the
            // counters include them. A name made only of spaces reaches onSave as an empty string.
            AktionsKnopf(onClick = { onSave(name.value.trim(), desc.value.trim(), notify.value) }, modifier = Modifier.fillMaxWidth().height(50.dp), shape = RoundedCornerShape(50.dp), colors = ButtonDefaults.buttonColors(containerColor = wbNeonBlue)) { Text(stringResource(R.string.universe_scr_save), fontWeight = FontWeight.Bold) }
        }
    }
}
