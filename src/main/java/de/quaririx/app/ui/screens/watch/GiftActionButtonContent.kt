/*
 * Picks the content of a gift action button from the gift and the user's balance. Planned gifts
 * get a fixed coming-soon label. Affordable gifts get a send label with icon, name and price.
 * Anything else gets a lightning glyph beside a buy-credits label.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
internal fun RowScope.GiftActionButtonContent(
    gift: GiftItem,
    balance: Long,
) {
    run {
        // The branch order matters: isPlanned is tested first, so a planned gift never shows the
        // send label even when the balance covers it. For a price of 50, a balance of 50 sends
        // because the check is >=, and a balance of 49 falls through to the buy row.
        when {
            gift.isPlanned -> Text(
                "${gift.icon} ${gift.name} · Coming Soon",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            balance >= gift.price -> Text(
                stringResource(R.string.watchscr_send_gift_price, gift.icon, gift.name, gift.price),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            // Not enough credits: offer buying the missing amount instead.
            else -> Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified leaves the glyph's colour to the surrounding text style
                // instead of forcing white like its neighbour.
                Text("⚡", color = Color.Unspecified, fontSize = 14.sp)
                Text(
                    stringResource(R.string.watchscr_buy_credits_needed, gift.price),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
