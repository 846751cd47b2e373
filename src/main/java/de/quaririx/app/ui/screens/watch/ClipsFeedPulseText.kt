package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Unlike the other labels here, this text is a literal, not a string resource. It is the Surface
 * content in ClipsFeedPulseBanner.
 */
internal val ClipsFeedPulseText: @Composable (() -> Unit) = {
    Text(
        "\u2726 Your Pulse is igniting.",
        color      = Color.White,
        fontSize   = 15.sp,
        fontWeight = FontWeight.SemiBold,
        modifier   = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
    )
}
