/*
 * Draws one purchasable tier card for a lazy list from the tier at the given index. Its buy button
 * writes that tier into the shared kaufStufe state for code holding that state to act on, and
 * stays disabled while kauf is true.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveBeschuetzerTier

internal class ZuschauerTierItem(
    private val items: List<LiveBeschuetzerTier>,
    private val kaufStufe: MutableState<LiveBeschuetzerTier?>,
    private val kauf: State<Boolean>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val b = items[index]
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.04f))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null badge renders as empty text, so the row keeps its layout.
            Text(b.badge ?: "", fontSize = 18.sp)
            AbstandB(10)
            // Weight 1 lets the text column take the remaining width, which pushes the buy button
            // to the right end.
            Column(modifier = Modifier.weight(1f)) {
                Text(stufeName(b.tier), style = BlattTextM)
                // Null days show as 7; the price, defaulted to 0, feeds both the number and
                // waehrungText, whose null result becomes empty text.
                Text(stringResource(R.string.live_blaetter_days_price, b.days ?: 7, b.price ?: 0, waehrungText(b.currency, b.price ?: 0).orEmpty()), style = BlattKlein)
            }
            LiveAkzentKnopf(stringResource(R.string.live_blaetter_buy), { kaufStufe.value = b }, enabled = !kauf.value)
        }
    }
}
