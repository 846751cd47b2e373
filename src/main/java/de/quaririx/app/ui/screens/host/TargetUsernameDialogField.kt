/*
 * Labeled single-line text field that reads and writes the username through the MutableState given
 * by the caller, so any other composable holding that same state sees each edit at once.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun TargetUsernameDialogField(targetUsername: MutableState<String>, label: String) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // The label is drawn as dimmed white text above the field.
        Text(label, color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
        OutlinedTextField(
            value = targetUsername.value,
            onValueChange = { targetUsername.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("username") },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                cursorColor = Color(0xFF1677FF),
                focusedBorderColor = Color(0xFF1677FF),
                unfocusedBorderColor = Color.White.copy(alpha = 0.2f),
            ),
        )
    }
}
