package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Credits im Browser, neben Play angeboten: solange [offen], lädt der Screen die Adresse der
 * Web-Wallet aus der Publikums-Antwort des Raums (`wallet_url`) und zeigt sie im Web-Payment-Sheet
 * ([WatchScreenKtWebPaymentSheetClient] mit [streamJwt]). Ohne Adresse schließt es gleich wieder; beim
 * Schließen lädt der Screen das Guthaben neu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WatchWebKasse(viewModel: WatchViewModel, roomId: String, streamJwt: String, offen: MutableState<Boolean>) {
    if (!offen.value) return
    val walletUrl = remember(roomId) { mutableStateOf<String?>(null) }
    LaunchedEffect(roomId) {
        val url = runCatching { viewModel.api.getStreamAudience(roomId).body()?.walletUrl }.getOrNull()
        if (url.isNullOrBlank()) offen.value = false else walletUrl.value = url
    }
    val url = walletUrl.value ?: return
    val schliessen = { offen.value = false; viewModel.refreshWallet() }
    ModalBottomSheet(onDismissRequest = schliessen, containerColor = Color(0xFF0D1120)) {
        with(WatchScreenKtWebPaymentSheetClient(streamJwt, schliessen, url)) { invoke() }
    }
}
