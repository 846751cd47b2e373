package de.quaririx.app.ui.screens.upload

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

/**
 * Label des Aktionsknopfs: bietet an, je nach gewaehlter Inhaltsart
 * zum Feed oder zu den Clips zurueckzukehren.
 */
class BackToFeedLabel(
    private val state: State<UploadUiState>,
) {
    @Composable
    fun RowScope.Label() {
        // Only the exact string "Foto" leads back to the feed. Any other value, including empty or
        // null, shows the clips label.
        val label = if (state.value.selectedType == "Foto") {
            stringResource(R.string.uploadscr_back_to_feed)
        } else {
            stringResource(R.string.uploadscr_back_to_clips)
        }
        Text(label, fontWeight = FontWeight.SemiBold)
    }
}
