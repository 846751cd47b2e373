/*
 * Shows two stacked single-line text fields, one for a goal label and one for a goal amount. Each
 * keystroke is written straight into the matching caller-owned MutableState. The caller creates
 * and reads that state. Nothing here parses or checks the input, so the amount reaches the caller
 * as raw text.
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

/**
 * Taking MutableState instead of a value and callback means the caller must remember both states.
 * Edits appear there on the next recomposition.
 */
@Composable
internal fun GoalSetDialogFields(
    goalText: MutableState<String>,
    goalAmount: MutableState<String>,
) {
    // The fields sit 8 dp apart and are aligned to the start. The column gets a plain Modifier, so
    // its width is set by the parent.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Input is stored unchanged, including leading and trailing spaces.
        OutlinedTextField(
            value = goalText.value,
            onValueChange = {
                goalText.value = it
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(
                    text = "Object goal label",
                )
            },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = Color(0xFF1A1A1A),
                unfocusedContainerColor = Color(0xFF1A1A1A),
                focusedBorderColor = LiveRed,
                unfocusedBorderColor = Color.White.copy(alpha = 0.2f),
            ),
        )
        // No keyboard type or filter is set, so letters and blank input reach goalAmount; any
        // conversion to a number is up to the reader of the state. The colors match the label
        // field.
        OutlinedTextField(
            value = goalAmount.value,
            onValueChange = {
                goalAmount.value = it
            },
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(
                    text = "Object goal amount",
                )
            },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedContainerColor = Color(0xFF1A1A1A),
                unfocusedContainerColor = Color(0xFF1A1A1A),
                focusedBorderColor = LiveRed,
                unfocusedBorderColor = Color.White.copy(alpha = 0.2f),
            ),
        )
    }
}
