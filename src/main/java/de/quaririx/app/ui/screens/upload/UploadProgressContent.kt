/*
 * Shows the upload progress block from a shared UploadUiState held in a Compose State, so reading
 * its value lets the block recompose when the state changes. A status row shows the upload
 * percentage, the processing status text, or nothing, with a small spinner while processing. Below
 * it, a bar maps progress from 0–100 to 0–1 and changes colour while processing, and a hint about
 * closing the app appears only then. Content extends AnimatedVisibilityScope, so it can only be
 * called inside an AnimatedVisibility block.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextSecondary
import de.quaririx.app.ui.theme.WbTextTertiary

/**
 * Ladefortschritt-Block: Upload-/Verarbeitungsstatus, Prozentanzeige
 * und der Hinweis, dass die App waehrend der Verarbeitung geschlossen
 * werden darf.
 */
class UploadProgressContent(
    private val state: State<UploadUiState>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Phases other than UPLOADING and PROCESSING give an empty string, so the Text
                // stays in the row but shows nothing.
                val statusText = when (state.value.phase) {
                    // uploadProgress is passed as the format argument of the resource string.
                    UploadPhase.UPLOADING -> stringResource(R.string.uploadscr_uploading_pct, state.value.uploadProgress)
                    UploadPhase.PROCESSING -> state.value.processingStatus
                    else -> ""
                }
                Text(
                    statusText,
                    color = WbTextSecondary,
                    fontSize = 12.sp,
                )
                // The spinner depends on isProcessing, not on phase, so it is chosen separately
                // from the status text above.
                if (state.value.isProcessing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = WbNeonBlue,
                        strokeWidth = 2.dp,
                    )
                }
            }
            // Progress is divided by 100f, so a value of 45 becomes a 0.45 fraction of the bar.
            LinearProgressIndicator(
                progress = { state.value.progress / 100f },
                modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
                color = if (state.value.isProcessing) BwSuccess else WbNeonBlue,
                trackColor = Color.White.copy(alpha = 0.1f),
            )
            if (state.value.isProcessing) {
                Text(
                    stringResource(R.string.uploadscr_can_close_app),
                    color = WbTextTertiary,
                    fontSize = 11.sp,
                    lineHeight = 16.sp,
                )
            }
        }
        // The spacer sits after the Column, not inside it, so it is placed in the caller's layout.
        Spacer(Modifier.height(8.dp))
    }
}
