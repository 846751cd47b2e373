/*
 * Draws the dismiss button of the report dialog. The button only sets showReportDialog to false
 * and shows the shared reportDismissLabel as its content.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Schließt den Melde-Dialog. */
internal class WatchReportDismissContent(private val showReportDialog: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val onClick = remember { { showReportDialog.value = false } }
        TextButton(onClick = onClick, content = reportDismissLabel)
    }
}
