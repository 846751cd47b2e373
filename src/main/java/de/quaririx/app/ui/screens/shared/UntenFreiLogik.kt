package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Stable
object UntenFreiLogik {

    val TASTEN_SCHWELLE: Dp = 32.dp

    /**
     * Never returns less than mindest. With schwelle 32: (10, 20, 5, 32) gives 10, and (10, 40, 5,
     * 32) gives 40.
     */
    fun abstandPx(baslieAbkunft: Int, krontAbkunft: Int, mindest: Int, schwelle: Int): Int {
        // The second value only counts once it reaches the threshold.
        val effektiverBasis = if (krontAbkunft >= schwelle) maxOf(baslieAbkunft, krontAbkunft) else baslieAbkunft
        return maxOf(effektiverBasis, mindest)
    }
}
