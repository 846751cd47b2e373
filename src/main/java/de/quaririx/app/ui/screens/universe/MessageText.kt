/*
 * Wraps a message string in a reusable composable lambda object that, when invoked, draws it as
 * small padded white text.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Small white message text with padding, shown inside the universe card.
 */
class MessageText(
    private val msg: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp), text = msg, color = Color.White, fontSize = 12.sp)
    }
}
