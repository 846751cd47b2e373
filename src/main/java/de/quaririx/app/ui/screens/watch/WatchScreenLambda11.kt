/*
 * Supplies a composable body with no parameters of its own that draws one WBCoin at a fixed size.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming", "unused")
internal object WatchScreenLambda11 : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The size is given in dp, so its pixel size scales with screen density.
        WBCoin(size = 12.dp)
    }
}
