package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

import de.quaririx.app.streaming.PegelMesser

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun StreamSetupControls(
    pegelMesser: PegelMesser,
    permissionsState: MultiplePermissionsState,
    showWahl: ShowWahl,
    ticketWahl: ShowWahl,
    showVm: FskShowViewModel,
    onOpenPremium: () -> Unit,
    djModus: MutableState<Boolean>,
    isStartingLive: MutableState<Boolean>,
    liveStartMessungAus: MutableState<Boolean>
) {
    // The DJ input card is only shown in DJ mode.
    if (djModus.value) {
        // The last flag depends only on the live start, so it stays true even without permissions
        // or with measuring off.
        DjEingangKarte(
            pegelMesser,
            // Pegel nur mit erteilten Rechten, nicht während des Live-Starts und
            // nicht bei abgeschalteter Messung.
            permissionsState.allPermissionsGranted
                && !isStartingLive.value
                && !liveStartMessungAus.value,
            !isStartingLive.value
        )
    }

    // FSK-Show-Schalter nur bedienbar, solange kein Live-Start läuft und
    // keine Ticket-Show freigeschaltet ist.
    val djModusAktiv = djModus.value
    FskShowSchalter(showWahl, !isStartingLive.value && !ticketWahl.freischalten, showVm, ticketWahl)
    // Unlike the FSK switch, this one is not blocked by the FSK choice. It only locks during the
    // live start.
    TicketShowSchalter(ticketWahl, !isStartingLive.value, showVm, showWahl, onOpenPremium, djModusAktiv)
}
