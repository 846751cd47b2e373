/*
 * Renders the bold "LIVE" label used as a badge, with no background of its own, so any badge color
 * has to come from the caller.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LiveBadgeText() {
    // White 8 sp text with 3 dp horizontal and 1 dp vertical padding keeps the badge compact.
    Text(
        "LIVE",
        color = Color.White,
        fontSize = 8.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 3.dp, vertical = 1.dp),
    )
}
