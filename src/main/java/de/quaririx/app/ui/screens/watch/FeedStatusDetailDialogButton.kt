package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun FeedStatusDetailDialogButton(
    status: FeedStatusItem,
    onGoLive: () -> Unit,
    onCommunity: (() -> Unit)?,
    onDismiss: () -> Unit,
    primaryLabel: String,
) {
    // Remembered per status and callbacks, so the click lambda stays the same until one of them
    // changes.
    TextButton(
        onClick = remember(status, onGoLive, onCommunity, onDismiss) {
            {
                when (status.type) {
                    FeedStatusType.SELF -> onGoLive()
                    FeedStatusType.CIV_EVENT,
                    FeedStatusType.CIV_ANNOUNCEMENT -> onCommunity?.invoke()
                    else -> Unit
                }
                // Runs after every branch, including unmatched types and a null onCommunity, so
                // the dialog always closes on tap.
                onDismiss()
            }
        },
    ) {
        FeedStatusDetailDialogLabel(primaryLabel)
    }
}

@Composable
private fun FeedStatusDetailDialogLabel(primaryLabel: String) {
    Text(primaryLabel)
}
