/*
 * Renders the post editor's text inputs from the shared BeitragEditorUi state and sends each edit
 * back to the view model. The title field appears only for posts with video. The body field is
 * always shown, with a character counter. Hashtags and mentions are taken from the body text,
 * cached per text value, and shown as accent-coloured rows beneath it when any are found. The
 * aktiv flag turns both fields on or off.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.erwaehnung.Erwaehnungen
import de.quaririx.app.ui.theme.bwAccent

/** Titel- und Textfeld des Beitrags samt erkannter Hashtags und Erwähnungen. */
@Composable
internal fun ColumnScope.BeitragEditorFields(
    vm: BeitragEditorViewModel,
    aktiv: Boolean,
    s: State<BeitragEditorUi>,
) {
    // The title can be edited only when hatVideo is set; otherwise no title field is composed at
    // all.
    if (s.value.hatVideo) {
        OutlinedTextField(
            value = s.value.titel,
            onValueChange = vm::titel,
            enabled = aktiv,
            label = { Text(stringResource(R.string.planer_felder_titel)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
    }
    OutlinedTextField(
        value = s.value.text,
        onValueChange = vm::text,
        enabled = aktiv,
        label = { Text(stringResource(R.string.planer_felder_text)) },
        modifier = Modifier.fillMaxWidth(),
        // Laufzeichen-Zähler direkt am Feld.
        supportingText = {
            Text(
                stringResource(R.string.planer_zeichen, s.value.text.length),
                style = MaterialTheme.typography.labelSmall,
            )
        },
        minLines = 3,
    )
    // Erkannte #Hashtags direkt am Feld.
    val hashtags =
        remember(s.value.text) {
            // Matches # followed by letters of any script, digits or underscores, so "#Café-Tour
            // #Café" yields "#Café" only once. distinct is case-sensitive, so "#a" and "#A" are
            // both kept.
            Regex("""#[\p{L}0-9_]+""").findAll(s.value.text).map { it.value }.distinct().toList()
        }
    // Erkannte @Erwähnungen direkt am Feld.
    val erwaehnungen =
        remember(s.value.text) {
            // Recomputed only when the text changes; each mention found is passed through
            // erwaehnungFuer before it is shown.
            Erwaehnungen.erwaehnungen(s.value.text).map(Erwaehnungen::erwaehnungFuer)
        }
    // An empty list composes no row.
    if (hashtags.isNotEmpty()) {
        Text(
            stringResource(R.string.planer_hashtags, hashtags.joinToString(" ")),
            color = bwAccent,
            fontSize = 12.sp,
        )
    }
    if (erwaehnungen.isNotEmpty()) {
        Text(
            stringResource(R.string.planer_erwaehnungen, erwaehnungen.joinToString(" ")),
            color = bwAccent,
            fontSize = 12.sp,
        )
    }
}
