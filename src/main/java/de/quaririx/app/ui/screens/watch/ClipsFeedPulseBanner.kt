/*
 * Builds the pulse banner for the clips feed by wrapping ClipsFeedPulseText in a rounded Surface
 * with a fixed fill colour.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The AnimatedVisibilityScope receiver lets this lambda serve directly as AnimatedVisibility
 * content; the text supplies its own inner padding.
 */
internal val ClipsFeedPulseBanner: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    Surface(
        shape = RoundedCornerShape(20.dp),
        color = Color(0xFF0D9488),
        modifier = Modifier.padding(horizontal = 24.dp),
        content = ClipsFeedPulseText,
    )
}
