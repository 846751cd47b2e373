/*
 * Renders the content of a save button from the shared card state: while saving is true it shows a
 * small 18 dp spinner drawn in the current content color, otherwise a bold save label.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/* compiled from: ProfileLinksSettings.kt */
internal class ProfileLinksEditSheetSaveButton(private val state: State<MyProfileCardState>) {

    @Composable
    fun invoke(button: RowScope) {
        // The state is read during composition, so a change of saving swaps spinner and label on
        // the next recomposition.
        if (state.value.saving) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = LocalContentColor.current,
                strokeWidth = 2.dp,
            )
        } else {
            Text(stringResource(R.string.common_save), fontWeight = FontWeight.Bold)
        }
    }
}
