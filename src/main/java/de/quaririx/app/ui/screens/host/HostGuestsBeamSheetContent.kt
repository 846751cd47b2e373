/*
 * Builds the host's guest and beam sheet as one scrollable lazy list. The caller passes in all
 * state and callbacks, and the sheet only forwards user actions, such as approving a cam request
 * or muting a guest, through those lambdas. Rows appear in a fixed order: header, the two toggles,
 * layer choice, open-request summary, one row per cam request, one row per raised hand, then the
 * active-guest title, the muted summary and one row per active guest.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.HostGuestsBeamSheetContent(
    guestsAllowed: Boolean,
    onGuestsAllowedChange: (Boolean) -> Unit,
    offenerBeitritt: Boolean,
    offenerBeitrittSendet: Boolean,
    onOffenerBeitrittChange: (Boolean) -> Unit,
    guestCamLayer: HostGuestCamLayer,
    onGuestCamLayerChange: (HostGuestCamLayer) -> Unit,
    camRequests: List<GuestCamRequest>,
    handRaised: List<HandRaisedEvent>,
    onApproveCam: (GuestCamRequest) -> Unit,
    onDenyCam: (GuestCamRequest) -> Unit,
    onApproveHand: (HandRaisedEvent) -> Unit,
    onDismissHand: (HandRaisedEvent) -> Unit,
    activeGuests: List<Pair<String, String>>,
    onMuteGuest: (String, Boolean) -> Unit,
    onRemoveGuest: (String) -> Unit,
    mutedGuests: SnapshotStateMap<String, Boolean>
) {
    // The list takes at most 82% of the available height, so a long guest list scrolls inside the
    // sheet. The 34 dp bottom content padding leaves space below the last row.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.82f)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(bottom = 34.dp)
    ) {
        item { HostGuestsBeamSheetHeader() }
        // These two calls add their own entries straight into the list scope, unlike the
        // neighbouring rows, which are wrapped in item.
        GuestsAllowedItem(guestsAllowed, onGuestsAllowedChange)
        OffenerBeitrittItem(offenerBeitritt, offenerBeitrittSendet, onOffenerBeitrittChange)
        item { with(HostGuestLayerItem(guestCamLayer, onGuestCamLayerChange)) { Content() } }
        item { with(HostGuestsOpenRequestsItem(camRequests, handRaised)) { Content() } }
        // The "cam-" prefix keeps these keys apart from the "hand-" keys below. Two requests with
        // the same peerId and username would produce a duplicate key, which LazyColumn rejects at
        // runtime.
        items(
            camRequests.size,
            key = { index -> "cam-${camRequests[index].peerId}-${camRequests[index].username}" }) { index ->
            HostGuestsCamRequestItem(camRequests, onApproveCam, onDenyCam)(this, index)
        }
        items(
            handRaised.size,
            key = { index -> "hand-${handRaised[index].socketId}-${handRaised[index].name}" }) { index ->
            HandRaisedItem(handRaised[index], onApproveHand, onDismissHand)
        }
        item { with(ActiveGuestsTitleItem(activeGuests)) { Content() } }
        item { with(MutedGuestsItem(activeGuests, mutedGuests)) { Content() } }
        // Each active guest is keyed by the first element of its pair alone, so those values must
        // be unique within activeGuests.
        items(activeGuests.size, key = { index -> activeGuests[index].first }) { index ->
            HostGuestsActiveGuestItem(
                items = activeGuests,
                mutedGuests = mutedGuests,
                onMuteGuest = onMuteGuest,
                onRemoveGuest = onRemoveGuest
            )(this, index)
        }
    }
}

/**
 * Approving and dismissing both hand the unchanged event back to the caller.
 */
@Composable
private fun LazyItemScope.HandRaisedItem(
    event: HandRaisedEvent,
    onApproveHand: (HandRaisedEvent) -> Unit,
    onDismissHand: (HandRaisedEvent) -> Unit
) {
    // This is the fallback subtitle. A blank or whitespace-only message, such as "  ", shows this
    // string instead.
    val raisedHand = stringResource(R.string.hostscr_raised_hand)
    HostBeamRequestRow(
        emoji = "✋",
        title = event.name,
        subtitle = event.message.ifBlank { raisedHand },
        onApprove = { onApproveHand(event) },
        onDeny = { onDismissHand(event) }
    )
}

/** Kopf des Gäste-Blatts: Titel „Gäste & Beam“ und der Hinweis, dass Zuschauer beamen können. */
@Composable
private fun HostGuestsBeamSheetHeader() {
    Column(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
        Text(stringResource(R.string.hostscr_guests_beam), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.hostscr_beam_sub), color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
    }
}
