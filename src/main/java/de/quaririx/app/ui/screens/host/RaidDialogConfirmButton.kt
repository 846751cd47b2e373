/*
 * Shows the raid target dialog. RaidDialog remembers the selected tab and username and gives both
 * to RaidDialogContent. RaidTargetSelectionAction writes the picked name, and
 * RaidDialogConfirmButton passes that name to onConfirm.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class RaidDialogConfirmButton(
    private val onConfirm: (String) -> Unit,
    private val selectedUsername: MutableState<String>,
) {

    @Composable
    operator fun invoke() {
        // The username is read at composition, so the click handler uses the value the button was
        // last drawn with.
        val username = selectedUsername.value ?: ""
        // Blank names such as "" or "  " disable the button, and onClick checks again, so
        // onConfirm never receives a blank name from here.
        Button(
            onClick = { if (username.isNotBlank()) onConfirm(username) },
            enabled = username.isNotBlank(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1677FF)),
            content = RaidConfirmLabel,
        )
    }
}

/**
 * Raid-Dialog: Reiter und Kandidaten ([RaidDialogContent]); „Raid starten“
 * ([RaidDialogConfirmButton]) gibt den gewählten Nutzernamen an [onConfirm].
 */
@Composable
internal fun RaidDialog(
    candidatesByTab: List<List<RaidTargetChoice>>,
    tabs: List<String>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Tab index 0 selects the first tab each time the dialog enters composition.
    val selectedTab = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(0) }
    // Starts empty, which keeps the confirm button disabled until a candidate is picked.
    val selectedUsername = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Color(0xFF16122A),
        title = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.hostscr_raid_confirm), color = Color.White) },
        text = { RaidDialogContent(candidatesByTab, tabs, selectedTab, selectedUsername) },
        confirmButton = { RaidDialogConfirmButton(onConfirm, selectedUsername)() },
        dismissButton = {
            androidx.compose.material3.TextButton(onClick = onDismiss) {
                androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.common_cancel))
            }
        },
    )
}
