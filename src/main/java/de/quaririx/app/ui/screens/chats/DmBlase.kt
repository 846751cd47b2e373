package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Stable
object DmBlase {
    /**
     * Holds 14.sp.
     */
    val text: TextUnit = 14.sp
    val radius: Dp = 16.dp
    /**
     * radiusKlein is 14 dp, below radius at 16 dp.
     */
    val radiusKlein: Dp = 14.dp
    val innenH: Dp = 14.dp
    val innenV: Dp = 8.dp
    val gegenseite: Dp = 60.dp
}
