/*
 * Forwards a chest object to the view model's id-based openChest overload.
 */
package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.data.model.TreasureChest

internal fun WalletViewModel.openChest(chest: TreasureChest) {
    openChest(chest.id)
}
