/*
 * Renders BottomSheetDefaults' standard drag handle recolored with BwText2, for use as a bottom
 * sheet's drag handle slot.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.theme.BwText2

internal object ProfileScreenLambda17 {
    @Composable
    fun `invoke`() { BottomSheetDefaults.DragHandle(color = BwText2) }
}
