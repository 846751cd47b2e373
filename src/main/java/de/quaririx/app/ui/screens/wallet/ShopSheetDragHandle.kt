/*
 * Holds a composable lambda for the shop sheet's drag handle. It is the standard Material 3 bottom
 * sheet handle tinted bwText2, which gives it the same look as GiftSendSheetDragHandle.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.theme.bwText2

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint:standard:function-naming")
internal object ShopSheetDragHandle {
    val content: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(
            modifier = Modifier,
            color = bwText2,
        )
    }
}
