/*
 * Renders the content of a save button inside a row. It reads the shared isSaving state on each
 * composition and shows either a spinner or the bold save label, so the caller switches between
 * them by writing isSaving.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/** Speichern zeigt waehrend des Speicherns einen Ladekreis statt des Labels. */
internal class ClipEditSheetSaveButton(
    private val isSaving: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope): Unit = if (isSaving.value) {
        // While saving, a white 18 dp spinner with a 2 dp stroke takes the label's place.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
    } else {
        // Shown whenever isSaving is false.
        Text(
            text = stringResource(R.string.common_save),
            fontWeight = FontWeight.Bold,
        )
    }
}
