/*
 * Emits a 20 dp sensors icon, a 10 dp spacer and a bold 16 sp white go-live label without a
 * container, so the enclosing row decides their alignment.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

@Composable
internal fun GoLiveButtonContent() {
    // No tint is passed, so the icon takes the ambient content color, while the label is forced to
    // white.
    Icon(Icons.Filled.Sensors, contentDescription = null, modifier = Modifier.size(20.dp))
    Spacer(Modifier.width(10.dp))
    Text(
        stringResource(R.string.wavestream_go_live),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
