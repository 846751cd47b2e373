/*
 * Shows the host's shop items for a room in a bottom sheet while offen is true; the items come
 * from the view model's flow, and buying one closes the sheet.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color

/**
 * Der Shop des Hosts, aus „Optionen“ → Shop ([offen]): seine Artikel
 * (WatchViewModel.loadHostShop) im Shop-Blatt ([FeedUserShopSheetContent]); „Kaufen“ kauft über
 * WatchViewModel.purchaseShopItem und schließt das Blatt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WatchShopBlatt(viewModel: WatchViewModel, roomId: String, offen: MutableState<Boolean>) {
    // While the sheet is closed nothing below is composed, so no load runs.
    if (!offen.value) return
    // Closing the sheet removes this effect from composition, so each reopen loads the shop again.
    LaunchedEffect(roomId) { viewModel.loadHostShop(roomId) }
    val artikel by viewModel.hostShopItems.collectAsState()
    ModalBottomSheet(onDismissRequest = { offen.value = false }, containerColor = Color(0xFF0D1120)) {
        // The result of this call is invoked with the sheet's scope through (this).
        FeedUserShopSheetContent(roomId, artikel) { item ->
            viewModel.purchaseShopItem(item.id)
            offen.value = false
        }(this)
    }
}
