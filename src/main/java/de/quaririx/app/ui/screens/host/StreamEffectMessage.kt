/*
 * Shows a status message as a single full-width text line in light blue, semibold at 12 sp.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun StreamEffectMessage(msg: String) {
    // fillMaxWidth comes before padding, so the text spans the whole width and the padding insets
    // the text inside it.
    Text(
        msg,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 9.dp),
        color = Color(0xFFBFE9FF),
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold
    )
}
