package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Das laufende Duett des Raums ([WatchViewModel.laufendesDuett]): das Live jedes Partners
 * ([WatchDuettPartnerContent]) in der rechten Hälfte, neben dem des Hosts.
 */
@Composable
internal fun BoxScope.WatchDuettEbene(
    viewModel: WatchViewModel,
    watchAudioMuted: MutableState<Boolean>,
    gastRaumTonOk: MutableState<Boolean>,
    sichtbar: Boolean,
) {
    val duett by viewModel.laufendesDuett.collectAsState()
    val partner = duett?.partner.orEmpty()
    if (!sichtbar || partner.isEmpty()) return
    Column(Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 120.dp).fillMaxWidth(0.5f).fillMaxHeight(0.45f)) {
        partner.forEach { mitglied ->
            Box(Modifier.weight(1f).fillMaxWidth()) {
                WatchDuettPartnerContent(mitglied, viewModel, watchAudioMuted, gastRaumTonOk)
                Text("@${mitglied.username}", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.align(Alignment.BottomStart).padding(6.dp))
            }
        }
    }
}
