/*
 * Draws the confirm button of the report dialog. The button is enabled, and drawn in the danger
 * color, only while the entered reason is not blank. A click launches ReportStreamAction in the
 * view model scope and hides the dialog.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewModelScope
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.bwDanger
import kotlinx.coroutines.launch

/** Meldet den Stream mit dem eingegebenen Grund und schließt den Dialog; nur aktiv mit Grund. */
internal class WatchReportButtonContent(
    private val viewModel: WatchViewModel,
    private val roomUsername: String,
    private val reportReason: MutableState<String>,
    private val showReportDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembered per view model and room name. It reads reportReason only when clicked, so a
        // changed reason needs no new lambda.
        val onClick = remember(viewModel, roomUsername) {
            {
                // The click checks again, apart from the enabled flag, so a blank reason such as
                // only spaces is never reported.
                if (reportReason.value.isNotBlank()) {
                    // The text is taken at click time, so the coroutine reports that reason even
                    // if the state changes later.
                    val grund = reportReason.value
                    viewModel.viewModelScope.launch { ReportStreamAction(grund, viewModel, roomUsername)(this) }
                    // The dialog closes right after the launch, without waiting for the report to
                    // finish.
                    showReportDialog.value = false
                }
            }
        }
        TextButton(
            onClick = onClick,
            enabled = reportReason.value.isNotBlank(),
            content = {
                Text(
                    text = AppTexte.s(R.string.watchscr_report),
                    color = if (reportReason.value.isNotBlank()) bwDanger else Color.White.copy(
                        alpha = 0.3f
                    ),
                    fontWeight = FontWeight.Bold
                )
            }
        )
    }
}
