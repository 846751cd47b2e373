package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.streaming.GoalState
import de.quaririx.app.ui.screens.host.DuellHinweisToastsCollector
import de.quaririx.app.ui.screens.host.DuellZentrale
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.filter

/*
 * Meldungen des Watch-Screens: ein abgelehnter Chat-Beitrag und die Stummschaltung
 * (chatError, ToastFlowCollector), eine abgelehnte Kamera-Anfrage oder ein abgelehnter offener
 * Beitritt (CamRequestRejectedCollector; die Zeile "Kamera anfragen" kommt zurück), der Hinweis
 * eines Duells (DuellZentrale.hinweise), das Stummschalten des Gast-Mikros durch den Host
 * (GuestMicCollector), der Shoutout des Hosts und das Ziel des Hosts.
 */
@Composable
internal fun WatchZuschauerMeldungen(
    viewModel: WatchViewModel,
    roomId: String,
    camRequested: MutableState<Boolean>,
    guestMicMuted: MutableState<Boolean>,
    guestCamRoom: MutableState<Room?>,
) {
    val context = LocalContext.current
    LaunchedEffect(roomId) { viewModel.chatError.collect(ToastFlowCollector(context)) }
    LaunchedEffect(roomId) { viewModel.offenerBeitrittAbgelehnt.collect(CamRequestRejectedCollector(context, camRequested)) }
    // Eine abgelehnte, noch offene Kamera-Anfrage (cam-denied); eine entzogene laufende Gast-Cam meldet nichts.
    LaunchedEffect(roomId) {
        viewModel.camRevoked.filter { it }.collect {
            viewModel.clearCamRevoked()
            if (camRequested.value) CamRequestRejectedCollector(context, camRequested).emit("")
        }
    }
    LaunchedEffect(roomId) { DuellZentrale.hinweise.collect(DuellHinweisToastsCollector(context)) }
    LaunchedEffect(roomId) { viewModel.forceMuted.collect(GuestMicCollector(guestMicMuted, guestCamRoom)) }
}

/** Der Shoutout des Hosts für diesen Zuschauer, 4 s lang (ShoutoutCollector). */
@Composable
internal fun WatchShoutoutBanner(viewModel: WatchViewModel, roomId: String, modifier: Modifier = Modifier) {
    val scope = rememberCoroutineScope()
    val shoutoutName = remember(roomId) { mutableStateOf<String?>(null) }
    LaunchedEffect(roomId) { viewModel.shoutout.collect(ShoutoutCollector(viewModel, scope, shoutoutName)) }
    val name = shoutoutName.value ?: return
    Box(modifier.clip(RoundedCornerShape(14.dp)).background(Color.Black.copy(alpha = 0.7f)).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(stringResource(R.string.watchscr_shoutout, roomId, name), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

/** Das Ziel des Hosts unter der Kopfzeile (GoalBarContent). */
@Composable
internal fun WatchZielLeiste(goal: GoalState) {
    val anteil = if (goal.targetAmount > 0) (goal.currentAmount.toFloat() / goal.targetAmount).coerceIn(0f, 1f) else 0f
    Box(Modifier.clip(RoundedCornerShape(12.dp)).background(Color.Black.copy(alpha = 0.45f))) {
        GoalBarContent(goal, goal.currentAmount, goal.targetAmount, anteil)()
    }
}
