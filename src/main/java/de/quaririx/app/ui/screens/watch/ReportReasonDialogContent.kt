/*
 * Lists the report reasons as full-width text buttons. Each button pairs a fixed reason string,
 * which is passed to onReport on tap, with a string resource used as its label. The reported value
 * therefore stays the same in whatever language the label is shown.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

@Composable
private fun ReportReasonDialogContent(
    onReport: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The order of this list is the order on screen. Adding a reason needs both a value and a
        // matching label resource.
        listOf(
            "Spam/Werbung" to R.string.sfeed_reason_spam,
            "Belaestigung" to R.string.sfeed_reason_harassment,
            "Minderjaehrige in Gefahr" to R.string.sfeed_reason_minors,
            "NSFW / sexuelle Inhalte" to R.string.sfeed_reason_nsfw,
            "Scam/Betrug" to R.string.sfeed_reason_scam,
            "Copyright" to R.string.sfeed_reason_copyright,
            "Gewalt" to R.string.sfeed_reason_violence,
            "Doxxing" to R.string.sfeed_reason_doxxing,
            "Anderes" to R.string.sfeed_reason_other,
        ).forEach { (reason, labelRes) ->
            TextButton(onClick = { onReport(reason) }, modifier = Modifier.fillMaxWidth()) {
                // This compiles here because TextButton's content lambda is a RowScope.
                ReportReasonLabel(labelRes)
            }
        }
    }
}
