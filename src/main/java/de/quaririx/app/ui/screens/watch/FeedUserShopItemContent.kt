/*
 * Renders one lazy-list row for the shop item at a given position, showing its name, an optional
 * description, the price and a purchase button. The class holds the item list and the purchase
 * callback. Compose calls invoke with an index, and the button hands that row's item back to
 * onPurchase. A price of zero switches both the price label and the button text to their free
 * variants.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.UserShopItem
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/** Zeilen-Inhalt für einen [UserShopItem]. Button gibt das Item an [onPurchase] weiter. */
class FeedUserShopItemContent(
    private val items: List<UserShopItem>,
    private val onPurchase: (UserShopItem) -> Unit,
) {
    /**
     * index must lie within items, or items[index] throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        Row(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.06f))
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the button leaves over, so the button
            // keeps its size next to long names.
            Column(Modifier.weight(1f)) {
                Text(item.name, color = Color.White, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold)
                // When description is null the line is left out entirely. Long descriptions are
                // cut after two lines with an ellipsis.
                item.description?.let {
                    Text(it, color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp,
                        maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
                Spacer(Modifier.height(4.dp))
                // A price of 0 shows the free label. Otherwise, for example, price 250 is passed
                // as the text "250" into the credits-amount string.
                Text(
                    if (item.price == 0) stringResource(R.string.sfeed_free)
                    else stringResource(R.string.sfeed_credits_amount, item.price.toString()),
                    color = GoldColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Keying remember on onPurchase and item reuses the same click lambda across
            // recompositions until one of them changes.
            AktionsKnopf(
                onClick = remember(onPurchase, item) { { onPurchase(item) } },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = WavePurple),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            ) {
                // The label follows the same zero-price rule as the price text above.
                Text(
                    text = stringResource(
                        if (item.price == 0) R.string.sfeed_get else R.string.sfeed_buy
                    ),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
