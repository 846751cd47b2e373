/*
 * Shows one OK button that passes the current goal text and amount to confirmGoal, which calls
 * onConfirm only for non-blank text and a positive amount.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun GoalSetDialogContent(
    onConfirm: (String, Long) -> Unit,
    goalAmount: MutableState<String>,
    goalText: MutableState<String>,
) {
    TextButton(onClick = { confirmGoal(onConfirm, goalAmount, goalText) }) {
        Text("OK")
    }
}
