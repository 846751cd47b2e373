/*
 * Supplies a composable body with no parameters of its own that draws one WBCoin at a fixed size.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming", "unused")
internal val WatchCoinIcon: @Composable () -> Unit = {
    // The size is given in dp, so its pixel size scales with screen density.
    WBCoin(size = 12.dp)
}
