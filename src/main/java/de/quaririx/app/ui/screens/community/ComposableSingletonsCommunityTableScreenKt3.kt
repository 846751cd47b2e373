/*
 * Supplies row content for a compact badge labelled "PTT". Left to right, it shows a 14 dp white
 * microphone icon, a 5 dp gap, and then bold white text at 11 sp.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCommunityTableScreenKt3 {
    /**
     * Both the icon and the text are white, so the container behind them must supply a contrasting
     * background. The icon's description is null, which marks it as decorative, so only the text
     * is announced. The label is a literal, not a string resource.
     */
    val content: @Composable RowScope.() -> Unit = {
        Icon(
          imageVector = Icons.Filled.Mic,
          contentDescription = null,
          modifier = Modifier.size(14.dp),
          tint = Color.White
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
          text = "PTT",
          color = Color.White,
          fontSize = 11.sp,
          fontWeight = FontWeight.Bold
        )
    }
}
