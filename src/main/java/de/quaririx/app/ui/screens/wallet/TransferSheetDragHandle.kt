/*
 * Draws the standard Material 3 bottom sheet drag handle, tinted with the BwText2 theme colour.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.BwText2

@Composable
fun TransferSheetDragHandle() {
    BottomSheetDefaults.DragHandle(color = BwText2)
}
