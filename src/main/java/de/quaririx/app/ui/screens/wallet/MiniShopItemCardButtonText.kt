/*
 * Picks the caption for a mini shop item's action button and draws it as white 12sp text.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.ShopItem

private class MiniShopItemCardButtonText(
    private val item: ShopItem,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Only an exact match on the string "Gratis" selects wallet_get. Any other price,
        // including an empty one or a different casing, falls through to wallet_buy.
        val label = if (item.displayPrice == "Gratis") stringResource(R.string.wallet_get) else stringResource(R.string.wallet_buy)
        Text(label, color = Color.White, fontSize = 12.sp)
    }
}
