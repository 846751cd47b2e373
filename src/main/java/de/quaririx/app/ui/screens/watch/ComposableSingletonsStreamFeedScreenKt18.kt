/*
 * Keeps one stored composable lambda that draws the filled Close icon tinted white.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsStreamFeedScreenKt18 {
    /**
     * With a null content description, accessibility services skip the icon as decorative.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, null, tint = Color.White)
    }
}
