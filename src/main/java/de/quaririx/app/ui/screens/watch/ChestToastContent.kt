/*
 * Renders a chest award message as a single padded line of bold white 14 sp text. It draws no
 * background or shape of its own, so the container it is placed in decides what lies behind the
 * white text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ChestToastContent(val msg: String) {
    @Composable
    fun Content() {
        // The message is shown exactly as given, with no truncation or line limit set here.
        Text(
            text = msg,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
