/*
 * Shows a rail status in an alert dialog with its title, an optional bold subtitle and an optional
 * body. FeedStatusDetailDialog picks a confirm label by type and passes it to
 * FeedStatusDetailDialogButton. That button's click runs the matching callback and then dismisses.
 * Both switch on the same types, so a type given a label also needs a branch in the click.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R

/**
 * Composed only when primaryLabel is non-null, which happens just for SELF, CIV_EVENT and
 * CIV_ANNOUNCEMENT.
 */
@Composable
private fun FeedStatusDetailDialogButton(
    status: FeedStatusItem,
    onGoLive: () -> Unit,
    onCommunity: (() -> Unit)?,
    onDismiss: () -> Unit,
    primaryLabel: String,
) {
    // The click lambda is remembered against all four inputs, so a new lambda is created only when
    // one of them changes.
    TextButton(
        onClick = remember(status, onGoLive, onCommunity, onDismiss) {
            {
                when (status.type) {
                    FeedStatusType.SELF -> onGoLive()
                    // When onCommunity is null, these types trigger no action but still close the
                    // dialog.
                    FeedStatusType.CIV_EVENT,
                    FeedStatusType.CIV_ANNOUNCEMENT -> onCommunity?.invoke()
                    else -> Unit
                }
                // Runs after every branch, so the dialog closes even when no action fired.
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

/**
 * Detail eines Status aus der Rail: Titel, darunter sein Text, und die Aktion seines Typs
 * ([FeedStatusDetailDialogButton]); „OK“ schließt.
 */
@Composable
internal fun FeedStatusDetailDialog(
    status: FeedStatusItem,
    onGoLive: () -> Unit,
    onCommunity: (() -> Unit)?,
    onDismiss: () -> Unit,
) {
    // Null means no confirm button, so any other type gets only the dismiss button.
    val primaryLabel = when (status.type) {
        FeedStatusType.SELF -> stringResource(R.string.sfeed_go_live)
        FeedStatusType.CIV_EVENT, FeedStatusType.CIV_ANNOUNCEMENT -> stringResource(R.string.sfeed_community)
        else -> null
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(status.title) },
        text = {
            Column {
                // A blank or whitespace-only subtitle is skipped, and a null or blank body is
                // skipped too.
                if (status.subtitle.isNotBlank()) Text(status.subtitle, fontWeight = FontWeight.Bold)
                status.body?.takeIf { it.isNotBlank() }?.let { Text(it) }
            }
        },
        confirmButton = {
            if (primaryLabel != null) FeedStatusDetailDialogButton(status, onGoLive, onCommunity, onDismiss, primaryLabel)
        },
        dismissButton = { TextButton(onClick = onDismiss) { FeedStatusPrimaryLabel(null) } },
    )
}
