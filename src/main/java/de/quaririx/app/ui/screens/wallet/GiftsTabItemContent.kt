/*
 * Composable grid item content that draws GiftGridItem for items[index]. The index must lie within
 * the list this object was built with.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.ShopItem

class GiftsTabItemContent(private val items: List<ShopItem>) : @Composable ((LazyGridItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        GiftGridItem(items[index])
    }
}
