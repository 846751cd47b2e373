/*
 * Shows the gift sheet inside a column for the watched room and connects its two callbacks. The
 * gift list comes from EintrittBus.showGeschenke, built from the catalog and the room's effective
 * username, and is passed along with the wallet balance. closeGiftSheet swaps the gift sheet for
 * the wallet. sendGift records the gift locally, sends it through the view model, then clears the
 * chosen recipient and hides the sheet.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import de.quaririx.app.R
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.Room
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.watch.live.LiveLokal

@Composable
internal fun ColumnScope.FeedGiftLayer(
    context: Context,
    viewModel: StreamFeedViewModel,
    feedGiftEmpfaenger: MutableState<String?>,
    room: Room,
    giftCatalog: State<List<GiftEntry>>,
    walletCredits: State<Long>,
    showGiftSheet: MutableState<Boolean>,
    showFeedWallet: MutableState<Boolean>,
) {
    // Read so the sheet recomposes whenever the shown rooms change.
    val showRaeume: Set<*> = EintrittBus.showRaeume.collectAsState().value
    // This runs again on every recomposition with the current catalog value, so changes to the
    // catalog update the list.
    val geschenke = EintrittBus.showGeschenke(giftCatalog.value, room.effectiveUsername)
    val credits = walletCredits.value
    GiftSheetContent(
        geschenke,
        credits,
        { closeGiftSheet(showGiftSheet, showFeedWallet) },
        { gift -> sendGift(context, viewModel, room, feedGiftEmpfaenger, showGiftSheet, gift) },
    )
}

private fun closeGiftSheet(
    showGiftSheet: MutableState<Boolean>,
    showFeedWallet: MutableState<Boolean>,
) {
    showGiftSheet.value = false
    // Both flags change together, so the wallet sheet takes the place of the gift sheet.
    showFeedWallet.value = true
}

private fun sendGift(
    context: Context,
    model: StreamFeedViewModel,
    room: Room,
    feedGiftEmpfaenger: MutableState<String?>,
    showGiftSheet: MutableState<Boolean>,
    gift: GiftEntry,
) {
    LiveLokal.merkeGeschenk(context, gift.effectiveId)
    // If no recipient is chosen, the gift goes to room.effectiveUsername, which is also the room
    // argument.
    model.sendGift(
        gift,
        feedGiftEmpfaenger.value ?: room.effectiveUsername,
        room.effectiveUsername,
    )
    // A toast appears only when a recipient was chosen explicitly.
    feedGiftEmpfaenger.value?.let {
        Toast.makeText(context, AppTexte.s(R.string.sfeed_gift_sent_to, it), Toast.LENGTH_SHORT).show()
    }
    // Resetting here means a later send falls back to the room's username unless a recipient is
    // set again.
    feedGiftEmpfaenger.value = null
    showGiftSheet.value = false
}
