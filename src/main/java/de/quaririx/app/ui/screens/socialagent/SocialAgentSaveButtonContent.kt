/*
 * Draws the inside of a save button laid out in a row. It shows a small spinner while the UI state
 * reports a save in progress and a check icon otherwise, then a gap and the save label. Because it
 * reads stateDelegate.value during composition, a change to isSaving recomposes this content.
 */
package de.quaririx.app.ui.screens.socialagent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.wbNeonBlue

@Composable
internal fun RowScope.SocialAgentSaveButtonContent(
    stateDelegate: State<SocialAgentUiState>
) {
    // The spinner and the icon are both 18.dp, so swapping them when isSaving flips leaves the
    // spacer and label in place.
    if (stateDelegate.value.isSaving) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = bwText,
            strokeWidth = 2.dp
        )
    } else {
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = wbNeonBlue
        )
    }
    // The 8.dp spacer sits after either branch, so the label keeps the same offset in both states.
    Spacer(Modifier.size(8.dp))
    Text(
        text = stringResource(R.string.socialagent_save_settings),
        color = bwText,
        fontWeight = FontWeight.SemiBold
    )
}
