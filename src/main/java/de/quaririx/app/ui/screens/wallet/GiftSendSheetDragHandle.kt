/*
 * Holds a composable lambda that draws the standard Material 3 bottom sheet drag handle tinted
 * with the theme's bwText2 color. The opt-in covers the experimental bottom sheet API.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.theme.bwText2

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint:standard:function-naming")
internal object GiftSendSheetDragHandle {
    val content: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(
            modifier = Modifier,
            color = bwText2,
        )
    }
}
