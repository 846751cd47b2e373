/*
 * Renders one treasure chest row from a shared list and wires the row's action to open that chest.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.TreasureChest

/** Treasure chest row item. */
private class TreasureChestItem(
    private val items: List<Any>,
    private val viewModel: WalletViewModel,
) {
    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        // Throws a ClassCastException if the entry at this index is not a TreasureChest.
        val chest = items[index] as TreasureChest
        TreasureChestRow(
            chest = chest,
            onAction = remember(viewModel, chest) {
                { viewModel.openChest(chest.id) }
            },
        )
    }
}
