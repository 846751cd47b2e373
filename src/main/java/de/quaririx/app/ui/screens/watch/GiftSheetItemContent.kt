/*
 * Renders one gift cell by index. A gift is enabled only when it is flagged sendable and the
 * balance covers its price. Its click passes that gift to onGiftSend.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.GiftEntry

class GiftSheetItemContent(
    private val items: List<GiftEntry>,
    private val walletCredits: Long,
    private val onGiftSend: (GiftEntry) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        val gift = items[index]
        val canSendThisGift = run {
            // negative credits skip the balance check
            val withinBalance = walletCredits < 0L || walletCredits >= gift.price
            gift.isSendableGift && withinBalance
        }
        // Keying remember on onGiftSend and gift keeps the same click lambda across recompositions
        // until either one changes.
        val giftClick: () -> Unit = remember(onGiftSend, gift) {
            { onGiftSend(gift) }
        }
        GiftGridItem(gift = gift, enabled = canSendThisGift, onClick = giftClick)
    }
}
