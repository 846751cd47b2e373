package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.zIndex
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.components.wellemachen.WelleMachen
import de.quaririx.app.ui.components.wellemachen.WelleMachenRolle
import de.quaririx.app.ui.components.wellemachen.WelleMachenStart
import de.quaririx.app.ui.components.wellemachen.WelleTippAntwort
import de.quaririx.app.ui.screens.host.DuellHinweisToastsCollector
import de.quaririx.app.ui.screens.host.DuellZentrale
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.Flow

/*
 * "Welle machen" für Zuschauer auf dem Watch-Screen und der Live-Seite des Feeds: der Knopf
 * steht über der Seitenleiste ([ueber]), ein Tipp geht als `welle-tipp` in den Raum, die Ereignisse
 * `welle`/`welle-schwung` kommen aus dem Signaling des Screens. Ohne Startstand gilt: nicht live.
 */
@Composable
internal fun ZuschauerWelleMachen(
    raum: String,
    ereignisse: Flow<WelleEreignis>,
    laden: suspend (String) -> WelleMachenStart?,
    senden: (String, (WelleTippAntwort) -> Unit) -> Unit,
    ueber: () -> Rect?,
    sichtbar: Boolean,
) {
    WelleMachen(
        WelleMachenRolle.ZUSCHAUER,
        raum,
        ereignisse,
        { r -> laden(r) ?: WelleMachenStart(false, null, 0, null) },
        senden,
        ueber,
        Modifier.zIndex(1f),
        Modifier.zIndex(2f),
        sichtbar,
    )
}

/** Der Watch-Screen: "Welle machen" über den WatchViewModel (WelleLaden, WelleTipp). */
@Composable
internal fun WatchWelleMachen(viewModel: WatchViewModel, roomId: String, ueber: () -> Rect?, sichtbar: Boolean) {
    val tipp = WelleTipp(viewModel)
    ZuschauerWelleMachen(
        roomId, viewModel.welleEreignisse, WelleLaden(viewModel),
        { r, antwort -> tipp(r) { antwort(it as WelleTippAntwort) } },
        ueber, sichtbar,
    )
}

/**
 * Die Live-Seite des Feeds: "Welle machen" über den Chat-Socket der Seite; dazu die Hinweise eines
 * Duells (eine im Battle abgelehnte Kamera-Anfrage, DuellZentrale.hinweise).
 */
@Composable
internal fun FeedWelleMachen(viewModel: StreamFeedViewModel, raum: String, ueber: () -> Rect?, sichtbar: Boolean) {
    ZuschauerWelleMachen(raum, viewModel.welleEreignisse, { viewModel.welleLaden(it) }, viewModel::welleTipp, ueber, sichtbar)
    val context = LocalContext.current
    LaunchedEffect(raum) { DuellZentrale.hinweise.collect(DuellHinweisToastsCollector(context)) }
}

/**
 * Das Mikro des Zuschauers auf eigener Gast-Kamera: Knopf zum Stummschalten
 * (GuestMicButtonContent) und der Hinweis bei fehlender Mikro-Berechtigung (GastMikroHinweis).
 */
@Composable
internal fun WatchGastMikro(guestMicMuted: MutableState<Boolean>, guestCamRoom: MutableState<Room?>, modifier: Modifier = Modifier) {
    val room = guestCamRoom.value ?: return
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    Column(modifier, horizontalAlignment = Alignment.End) {
        GuestMicButtonContent(scope, context, guestMicMuted, guestCamRoom)()
        GastMikroHinweis(room, gewollt = !guestMicMuted.value)
    }
}
