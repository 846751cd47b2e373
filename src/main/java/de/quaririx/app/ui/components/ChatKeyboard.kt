/*
 * Draws an on-screen keyboard as one column: four character rows taken from ChatKeyboardReihen,
 * then a bottom row with backspace, space and send. Every key is a ChatKeyboardTaste. Character
 * keys and space report their text through onCharacterTyped, while backspace and send call their
 * own callbacks. It keeps no text of its own, so the caller owns and edits the input.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Tastenreihen der Bildschirmtastatur (QWERTZ). */
private val ChatKeyboardReihen = listOf(
    "1234567890",
    "qwertzuiopü",
    "asdfghjklöä",
    "yxcvbnm,.?",
)

/**
 * Bildschirmtastatur des Chats: jede Taste meldet ihr Zeichen über [onCharacterTyped]; darunter
 * Löschen, Leertaste und Senden.
 */
@Composable
fun ChatKeyboard(
    onCharacterTyped: (String) -> Unit,
    onBackspace: () -> Unit,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // One Row per string. Every key has weight 1f, so the two 10-key rows get slightly wider
        // keys than the two 11-key rows.
        for (reihe in ChatKeyboardReihen) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                for (zeichen in reihe) {
                    // zeichen is a Char, turned into the one-character String the callback takes.
                    ChatKeyboardTaste(zeichen.toString(), Modifier.weight(1f)) { onCharacterTyped(zeichen.toString()) }
                }
            }
        }
        // Weights 1.5 + 5 + 1.5 = 8, so space gets 5/8 of the width left after spacing, and each
        // side key gets 3/16.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            ChatKeyboardTaste("⌫", Modifier.weight(1.5f), onClick = onBackspace)
            ChatKeyboardTaste(" ", Modifier.weight(5f)) { onCharacterTyped(" ") }
            ChatKeyboardTaste("➤", Modifier.weight(1.5f), onClick = onSend)
        }
    }
}

@Composable
private fun ChatKeyboardTaste(beschriftung: String, modifier: Modifier, onClick: () -> Unit) {
    // Clip comes before background and clickable, so both the fill and the touch ripple follow the
    // rounded corners.
    Box(
        modifier = modifier
            .height(38.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color.White.copy(alpha = 0.12f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(beschriftung, color = Color.White, fontSize = 16.sp)
    }
}
