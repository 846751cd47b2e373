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
        val username = selectedUsername.value ?: ""
        // The button is disabled while the username is blank, and onClick checks again, so a blank
        // name never reaches onConfirm.
        Button(
            onClick = { if (username.isNotBlank()) onConfirm(username) },
            enabled = username.isNotBlank(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1677FF)),
            content = HostStreamScreenLambda60,
        )
    }
}
