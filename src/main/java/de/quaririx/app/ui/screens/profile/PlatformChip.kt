/*
 * Shows a full-width text field for a platform name, labelled by
 * GamingProfileSectionPlatformLabel. The text lives in the caller's inputName state, and the
 * input's visibility lives in the caller's showInput flag. For a linked platform, two outlined
 * buttons appear below the field. Each button runs its callback and then sets showInput to false.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.GamingPlatform
import de.quaririx.app.ui.theme.bwText

@Composable
private fun PlatformChip(
    platform: GamingPlatform,
    inputName: MutableState<String>,
    onSync: () -> Unit,
    onUnlink: () -> Unit,
    showInput: MutableState<Boolean>,
) {
    Column {
        // Each edit is written straight into inputName, and the field shows whatever that state
        // holds.
        OutlinedTextField(
            value = inputName.value,
            onValueChange = { inputName.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { GamingProfileSectionPlatformLabel(platform) },
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = bwText,
                unfocusedTextColor = bwText,
                focusedBorderColor = GamingAccent,
                unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                focusedLabelColor = GamingAccent,
                cursorColor = GamingAccent,
            ),
        )
        // Sync and unlink are offered only for a linked platform; an unlinked one shows just the
        // field.
        if (platform.isLinked) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // onSync runs before showInput is cleared, so the caller acts first and the input
                // is hidden afterwards.
                OutlinedButton(
                    onClick = {
                        onSync()
                        showInput.value = false
                    },
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = GamingAccent),
                ) { GamingProfileSectionPlatformChipSlot17() }
                // Uses the same order as sync: unlink callback first, then the input is hidden.
                OutlinedButton(
                    onClick = {
                        onUnlink()
                        showInput.value = false
                    },
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = GamingRed),
                ) { GamingProfileSectionPlatformChipSlot18() }
            }
        }
    }
}
