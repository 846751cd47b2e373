/*
 * Builds two gift pickers on one shared cell, GeschenkZelle. GiftPanel keeps the chosen GiftItem
 * in local state, which the game row, the recent row and the grid all write. Its bottom button
 * sends the choice and records it through LiveLokal.merkeGeschenk, or opens credit purchase when
 * the balance is too low. GiftSheetContent shows the feed's GiftEntry catalogue, where a cell tap
 * goes through GiftSheetItemContent and a negative wallet value means not loaded. Both pickers use
 * a four-column grid with a capped height.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.ui.screens.watch.live.LiveLokal

/*
 * Geschenk-Panel des Watch-Screens: Raster der Geschenke, Auswahl und der Sende- bzw. Kauf-Knopf.
 */

/** Wählt im Panel ein Geschenk aus. */
internal class GiftPanelSelectAction(
    private val item: GiftItem,
    private val selectedGift: MutableState<GiftItem?>,
) : () -> Unit {
    /**
     * Writing the shared state recomposes GiftPanel, which then shows the action button for this
     * item and drops any earlier choice.
     */
    override fun invoke() {
        selectedGift.value = item
    }
}

/**
 * Das Panel: Kopf mit Guthaben, Raster der Geschenke und, sobald eines gewählt ist, der Knopf, der
 * es sendet oder (bei zu wenig Guthaben) den Kauf von Credits öffnet.
 */
@Composable
fun GiftPanel(
    gifts: List<GiftItem>,
    balance: Long,
    onGift: (GiftItem) -> Unit,
    onBuyCredits: () -> Unit,
) {
    // Not keyed, so a choice stays while the panel is composed, even when gifts or balance change.
    val selectedGift = remember { mutableStateOf<GiftItem?>(null) }
    // Needed only for LiveLokal.merkeGeschenk in the send branch below.
    val context = LocalContext.current
    // Taps inside the panel are consumed here, so they do not reach the dismissing backdrop.
    val innen = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(Color(0xF00D1120))
            .clickable(interactionSource = innen, indication = null) {}
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title takes the remaining width through weight(1f), which pushes the balance button
        // to the end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.watchscr_send_gift),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            // Tapping the balance opens credit purchase whether or not a gift is chosen.
            TextButton(onClick = onBuyCredits) {
                Text("🪙 $balance", color = GoldColor, fontWeight = FontWeight.Bold)
            }
        }
        // Läuft im Raum das Geschenkspiel, stehen seine Geschenke mit ihrer Wirkung über dem Raster.
        de.quaririx.app.ui.screens.watch.live.GeschenkSpielGeschenkZeile(
            remember(gifts) { gifts.map { de.quaririx.app.ui.screens.watch.live.GeschenkSpielKatalogEintrag(it.id, null, it.icon, it.price) } },
            onClick = { id -> gifts.firstOrNull { it.id == id }?.let { selectedGift.value = it } },
            ausgewaehlt = selectedGift.value?.id,
        )
        // The recent row shares the selection: it highlights the chosen id, and a tap replaces the
        // choice just as a grid tap does.
        GeschenkZuletztZeile(gifts, selectedGift.value?.id) { selectedGift.value = it }
        // Four fixed columns and at most 280dp tall; further rows scroll inside the grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.fillMaxWidth().heightIn(max = 280.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Cells are keyed by id, so gift ids must be unique within the list, because duplicate
            // keys make the lazy grid throw.
            items(gifts.size, key = { gifts[it].id }) { index ->
                GiftPanelItemContent(gifts, balance, selectedGift, index)
            }
        }
        // Read into a local so the button's lambda acts on the gift chosen at this composition.
        val gewaehlt = selectedGift.value
        if (gewaehlt != null) {
            Button(
                onClick = {
                    when {
                        // Planned gifts do nothing here, and the button is also disabled for them.
                        gewaehlt.isPlanned -> Unit
                        // Example: with a balance of 100, a gift priced 100 is recorded and then
                        // sent, while a gift priced 150 opens credit purchase. Recording first
                        // lets the recent row list it the next time it is built.
                        balance >= gewaehlt.price -> { LiveLokal.merkeGeschenk(context, gewaehlt.id); onGift(gewaehlt) }
                        else -> onBuyCredits()
                    }
                },
                enabled = !gewaehlt.isPlanned,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = WavePurple),
            ) {
                // The label gets the same gift and balance that the click branches use.
                GiftActionButtonContent(gewaehlt, balance)
            }
        }
    }
}

/** Eine Geschenk-Zelle im Panel; ausgewählt umrandet, nicht leistbar abgeblendet. */
@Composable
fun GiftGridItem(item: GiftItem, isSelected: Boolean, canAfford: Boolean, onSelect: () -> Unit) {
    // Here canAfford only dims the cell, and onSelect always makes it clickable. An unaffordable
    // gift can still be chosen, and the button then opens purchase.
    GeschenkZelle(item.icon, item.name, item.price, isSelected, canAfford, onSelect)
}

/** Eine Geschenk-Zelle im Feed-Geschenkblatt; nur sendbare Geschenke sind antippbar. */
@Composable
fun GiftGridItem(gift: GiftEntry, enabled: Boolean, onClick: () -> Unit) {
    // Feed cells never show as selected. A disabled cell passes a null click, so it gets no
    // clickable modifier and is only dimmed.
    GeschenkZelle(gift.icon, gift.effectiveName, gift.price, false, enabled, if (enabled) onClick else null)
}

/**
 * Shared cell: aktiv sets only the alpha (1 or 0.45), and clickability depends only on onClick
 * being non-null.
 */
@Composable
private fun GeschenkZelle(
    icon: String,
    name: String,
    preis: Int,
    ausgewaehlt: Boolean,
    aktiv: Boolean,
    onClick: (() -> Unit)?,
) {
    // Clip comes before background and clickable, so the fill and ripple stay inside the rounded
    // shape. Alpha follows the background, border and clickable, so only the inner content fades.
    // With aspectRatio 0.82, a cell 82dp wide is 100dp tall.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.82f)
            .clip(RoundedCornerShape(12.dp))
            .background(if (ausgewaehlt) WavePurple.copy(alpha = 0.28f) else Color.White.copy(alpha = 0.06f))
            .border(1.dp, if (ausgewaehlt) WavePurple else Color.Transparent, RoundedCornerShape(12.dp))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .alpha(if (aktiv) 1f else 0.45f)
            .padding(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The icon string is drawn as text at 26sp.
        Text(icon, fontSize = 26.sp)
        Spacer(Modifier.height(4.dp))
        // Kept to a single line with an ellipsis, so long names do not change the cell height.
        Text(name, color = Color.White, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text("🪙 $preis", color = GoldColor, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Geschenkblatt im Feed: Guthaben, Raster der Katalog-Geschenke ([GiftSheetItemContent]) und der
 * Weg zur Wallet über [onWallet].
 */
@Composable
internal fun GiftSheetContent(
    gifts: List<GiftEntry>,
    walletCredits: Long,
    onWallet: () -> Unit,
    onGiftSend: (GiftEntry) -> Unit,
) {
    // Rebuilt only when gifts, walletCredits or the onGiftSend instance change; a new lambda on
    // every recomposition would rebuild it each time.
    val zelle = remember(gifts, walletCredits, onGiftSend) { GiftSheetItemContent(gifts, walletCredits, onGiftSend) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.watchscr_send_gift),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            // A negative balance means it is not loaded yet.
            TextButton(onClick = onWallet) {
                // Example: a walletCredits of -1 shows the ellipsis, while 0 shows the coin with
                // 0.
                Text(if (walletCredits >= 0L) "🪙 $walletCredits" else "🪙 …", color = GoldColor, fontWeight = FontWeight.Bold)
            }
        }
        // The recent row re-sends only sendable gifts the wallet can cover, and it allows sending
        // while the balance is still unknown (negative).
        GeschenkZuletztZeile(gifts, walletCredits, onGiftSend)
        // Capped at 320dp, which is 40dp more than the panel grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Not keyed, so cells are tracked by position; zelle receives the grid scope and the
            // index.
            items(gifts.size) { index -> zelle(this, index) }
        }
    }
}
