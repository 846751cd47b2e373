/*
 * Keeps a second stored lambda, identical to the one in ComposableSingletonsStreamFeedScreenKt18,
 * drawing the white filled Close icon.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsStreamFeedScreenKt19 {
    /**
     * Passing null as the content description leaves the icon unannounced to screen readers.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, null, tint = Color.White)
    }
}
