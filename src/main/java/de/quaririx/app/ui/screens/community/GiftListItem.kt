/*
 * Builds the item content for a lazy list of gifts: the returned lambda takes an index, reads that
 * gift from items and draws one clickable row. The click reads selectedTarget.value when it
 * happens, not when the lambda is built, so the target chosen last is the one passed to onSend.
 * Both the click and the send icon's tint depend on isSendableGift. An index past the end of items
 * throws.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextSecondary

/** Row of the gift list: icon, name, price and a send icon; clicking sends the gift to the selected target. */
fun <T> GiftListItem(
    items: List<GiftEntry>,
    selectedTarget: MutableState<T>,
    onSend: (T, GiftEntry) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val gift = items[index]
    Surface(
        onClick = { onSend(selectedTarget.value, gift) },
        modifier = Modifier.fillMaxWidth(),
        enabled = gift.isSendableGift,
        color = Color.Transparent,
    ) {
        // Padding is vertical only; the icon, text column and send icon are spaced 10dp apart.
        Row(
            modifier = Modifier.padding(vertical = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A blank icon, including one of only whitespace, falls back to a fixed glyph.
            Text(gift.icon.ifBlank { "\ud83c\udf81" }, fontSize = 22.sp)
            // Weight 1f gives the text column all width left after the two icons, so long names do
            // not push the send icon out of the row.
            Column(Modifier.weight(1f)) {
                // A blank name falls back to the generic gift label from AppTexte.
                Text(
                    gift.effectiveName.ifBlank { AppTexte.s(R.string.comscr_gift) },
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                // A planned gift shows a coming-soon label in place of its price.
                Text(
                    if (gift.isPlanned) {
                        stringResource(R.string.comscr_coming_soon_gift)
                    } else {
                        // The price is passed as the format argument of the price string resource.
                        stringResource(R.string.comscr_gift_price, gift.price)
                    },
                    color = WbTextSecondary,
                    fontSize = 11.sp,
                )
            }
            // The icon has no content description; it is grey whenever the row is disabled.
            Icon(
                Icons.AutoMirrored.Filled.Send,
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                tint = if (gift.isSendableGift) WbNeonBlue else WbTextSecondary,
            )
        }
    }
}
