/*
 * Holds one shared no-argument composable lambda that emits no UI elements.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composable

internal object EmptySlot {
    // Intentionally renders nothing.
    val emptyContent: @Composable () -> Unit = {
    }
}
