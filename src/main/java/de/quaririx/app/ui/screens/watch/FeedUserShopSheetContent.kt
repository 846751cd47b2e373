/*
 * Renders the body of a shop sheet for one owner. It shows a bold title built from the owner name,
 * then either a fixed-size placeholder or a scrollable list whose rows are drawn by ShopItemRow.
 * The name, the items and the purchase callback are held as constructor state and read on each
 * composition. The callback is handed unchanged to every row, so what a purchase does is decided
 * by the caller.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.UserShopItem

// Sheet content listing a user's shop items, or a placeholder when the shop is empty.
internal class FeedUserShopSheetContent(
    private val ownerName: String,
    private val shopItems: List<UserShopItem>,
    private val onPurchase: (UserShopItem) -> Unit
) {

    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        // The outer column adds 16 dp on each side and 32 dp below, and this applies to both the
        // empty and the filled branch.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 32.dp)
        ) {
            // The title comes from a format string resource with ownerName filled in as its
            // argument.
            Text(
                text = stringResource(R.string.sfeed_shop_of, ownerName),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(12.dp))

            // An empty list selects the placeholder, and any item at all selects the list, so the
            // two never show together.
            if (shopItems.isEmpty()) {
                // The placeholder is 132 dp tall and full width. It is clipped to 12 dp rounded
                // corners before the faint white background is drawn, so the fill follows the
                // rounded shape instead of a square box.
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(132.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White.copy(alpha = 0.05f)),
                    contentAlignment = Alignment.Center
                ) {
                    // The message uses 62% white at a smaller size, so it reads as secondary to
                    // the title.
                    Text(
                        text = stringResource(R.string.sfeed_no_shop_items),
                        color = Color.White.copy(alpha = 0.62f),
                        fontSize = 13.sp,
                    )
                }
            } else {
                // heightIn(max = 400.dp) lets a short list shrink to fit its rows but caps a long
                // one at 400 dp, after which it scrolls; rows sit 10 dp apart.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 400.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each shop item gets one row. No key is given, so rows are identified by
                    // their position in the list.
                    items(shopItems) { item ->
                        ShopItemRow(item = item, onPurchase = onPurchase)
                    }
                }
            }
        }
    }

}
