/*
 * Confirm button for a username dialog. It is enabled only while the shared text state is not
 * blank, passes the trimmed value to onConfirm on click and uses a fixed container color.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
private fun TargetUsernameDialogConfirmButton(
    onConfirm: (String) -> Unit,
    targetUsername: MutableState<String>,
    confirmText: String,
) {
    Button(
        onClick = { if (targetUsername.value.isNotBlank()) onConfirm(targetUsername.value.trim()) },
        enabled = targetUsername.value.isNotBlank(),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1677FF)),
    ) {
        Text(confirmText)
    }
}
