/*
 * Row content that shows the item's displayPrice as bold, white, 12sp text. The price string is
 * shown exactly as the ShopItem provides it, with no formatting done here.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.ShopItem

internal class ShopItemRowPrice(private val item: ShopItem) : @Composable ((RowScope) -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(item.displayPrice, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
