/*
 * A Compose input area pairs a single-line text field with an optional on-screen keyboard, and
 * both edit a string that the caller owns. Neither changes the text itself: each passes a new
 * string to onTextChange and expects it back as text. A remembered cursor position decides where
 * keyboard input goes, and typing in the field moves it to the end.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ChatInputWithKeyboard(
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
    showKeyboard: Boolean = true
) {
    // Remembered without a key, so it survives recompositions, and after an outside change it can
    // exceed text.length; each keyboard handler clamps it first.
    var cursorPosition by remember { mutableIntStateOf(text.length) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.8f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Text input field
        OutlinedTextField(
            value = text,
            onValueChange = { newValue ->
                onTextChange(newValue)
                cursorPosition = newValue.length
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp)
                .height(40.dp),
            placeholder = { Text("Nachricht eingeben") },
            singleLine = true
        )

        // Keyboard
        if (showKeyboard) {
            // Inserts at the cursor. For example, "ab" with the cursor at 1 and char "x" gives
            // "axb" and a cursor of 2; longer strings move the cursor by their length.
            ChatKeyboard(
                onCharacterTyped = { char ->
                    // Keep the cursor inside the current text, which may have been changed from outside
                    val position = cursorPosition.coerceAtMost(text.length)
                    val before = text.substring(0, position)
                    val after = text.substring(position)
                    onTextChange("$before$char$after")
                    cursorPosition = position + char.length
                },
                onBackspace = {
                    val position = cursorPosition.coerceAtMost(text.length)
                    if (position > 0) {
                        // Deletes the one character before the cursor, so "abc" with the cursor at
                        // 2 gives "ac" and a cursor of 1; at 0 nothing changes.
                        val before = text.substring(0, position - 1)
                        val after = text.substring(position)
                        onTextChange("$before$after")
                        cursorPosition = position - 1
                    }
                },
                onSend = onSend,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 250.dp)
            )
        }
    }
}
