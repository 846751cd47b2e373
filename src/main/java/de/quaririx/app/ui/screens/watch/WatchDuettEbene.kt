package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.screens.shared.CoHostAnordnung

/**
 * Das laufende Duett des Raums ([WatchViewModel.laufendesDuett]) durch [DuetScreen] in der rechten Hälfte,
 * neben dem Live des Hosts: der Host des Raums und jeder Partner, in der Anordnung des Hosts
 * ([WatchViewModel.aktiveAnordnung]). „Zu Solo wechseln“ blendet dieses Duett aus (ein neues zeigt sich wieder).
 */
@Composable
internal fun BoxScope.WatchDuettEbene(
    viewModel: WatchViewModel,
    roomId: String,
    watchAudioMuted: MutableState<Boolean>,
    gastRaumTonOk: MutableState<Boolean>,
    sichtbar: Boolean,
) {
    val duett by viewModel.laufendesDuett.collectAsState()
    val anordnung by viewModel.aktiveAnordnung.collectAsState()
    var soloFuer by remember { mutableStateOf<String?>(null) }
    val partner = duett?.partner.orEmpty()
    if (!sichtbar || partner.isEmpty() || soloFuer == duett?.duetId) return
    Box(Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 120.dp).fillMaxWidth(0.5f).fillMaxHeight(0.45f)) {
        DuetScreen(
            eigenerRaum = roomId,
            eigenerName = roomId,
            partner = partner,
            position = duett?.eigenePosition ?: 0,
            buehne = CoHostAnordnung.vomOderNull(anordnung) == CoHostAnordnung.BUEHNE,
            zuschauer = true,
            tonStumm = watchAudioMuted.value || gastRaumTonOk.value,
            onClose = { soloFuer = duett?.duetId },
        )
    }
}
