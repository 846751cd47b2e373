/*
 * Emits a 16 dp sensors icon, a 6 dp gap and an extra-bold 12 sp white LIVE label as siblings for
 * the calling row to arrange.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LiveBadge() {
    // The icon is untinted and follows the ambient content color.
    Icon(Icons.Filled.Sensors, contentDescription = null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(6.dp))
    // The label is a literal rather than a string resource, so it is not localized like the
    // screen's other texts.
    Text("LIVE", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
}
