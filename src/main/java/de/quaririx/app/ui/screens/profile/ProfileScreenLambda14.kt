/*
 * Draws the Material 3 bottom sheet drag handle with the default shape and size, recolored with
 * BwText2.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.theme.BwText2

internal object ProfileScreenLambda14 {
    @Composable
    fun `invoke`() { BottomSheetDefaults.DragHandle(color = BwText2) }
}
