package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import io.livekit.android.room.track.RemoteVideoTrack

/**
 * Inhalt der "Mehr"-Sheet (PIP-Tap-Aktionen) für einen Gast. Die Mutationen am
 * Screen-State laufen über die übergebenen States und Lambdas.
 */
@Composable
internal fun ColumnScope.WatchMoreSheetContent(
    identity: String,
    guestName: String,
    guestIsFollowing: Boolean,
    gastLikesLokal: androidx.compose.runtime.MutableIntState,
    gastLikesServer: androidx.compose.runtime.MutableState<Int?>,
    roomUsername: String,
    selectedGuestPip: androidx.compose.runtime.MutableState<String?>,
    guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    pendingGuestCams: SnapshotStateList<String>,
    giftEmpfaenger: androidx.compose.runtime.MutableState<String>,
    showGiftPanel: androidx.compose.runtime.MutableState<Boolean>,
    showReportDialog: androidx.compose.runtime.MutableState<Boolean>,
    viewModel: WatchViewModel,
    onNavigateToProfile: (String) -> Unit,
    onNavigateToChat: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Gast-Header
        Row(
            modifier = Modifier
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("📷", fontSize = 22.sp)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "@$guestName",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = AppTexte.s(R.string.watchscr_guest_cam_active),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 11.sp,
                )
            }
        }
        HorizontalDivider(color = Color.White.copy(alpha = 0.08f))
        // Aktionen
        MoreSheetRow("👤", AppTexte.s(R.string.watchscr_view_profile)) {
            selectedGuestPip.value = null
            onNavigateToProfile(guestName)
        }
        // Like: springt sofort optimistisch +1 (GastLikesLokal++),
        // die Server-Bestätigung aktualisiert den Server-Wert
        val likeLabel = when {
            // Label rule: zero local taps shows plain "Like"; a confirmed server total shows the
            // local count alongside it; otherwise only the local count, e.g. three unconfirmed
            // taps give "Like  ·  +3".
            gastLikesLokal.intValue == 0 -> "Like"
            gastLikesServer.value != null -> AppTexte.s(R.string.watchscr_guest_likes_total, gastLikesLokal.intValue, gastLikesServer.value.toString())
            else -> "Like  ·  +${gastLikesLokal.intValue}"
        }
        // Unlike the other rows, Like leaves selectedGuestPip unchanged.
        MoreSheetRow("❤️", likeLabel) {
            // Counted before the server call so the label changes on tap. A null confirmation
            // leaves the last server value in place, and the local count is never rolled back.
            gastLikesLokal.intValue = gastLikesLokal.intValue + 1
            viewModel.likeGuest(guestName, roomUsername) { confirmed ->
                if (confirmed != null) gastLikesServer.value = confirmed
            }
        }
        // Geschenk senden öffnet Geschenk-Panel direkt
        MoreSheetRow("🎁", AppTexte.s(R.string.watchscr_gift_to, guestName)) {
            // Set before the panel opens so the panel targets this guest and not the previous
            // recipient.
            giftEmpfaenger.value = guestName
            selectedGuestPip.value = null
            showGiftPanel.value = true
        }
        MoreSheetRow("💬", AppTexte.s(R.string.watchscr_write_dm)) {
            selectedGuestPip.value = null
            onNavigateToChat(guestName)
        }
        MoreSheetRow(if (guestIsFollowing) "✓" else "➕",
            if (guestIsFollowing) AppTexte.s(R.string.watchscr_following) else AppTexte.s(R.string.watchscr_follow)) {
            // Only follows. Tapping while already following just clears the selection and never
            // unfollows.
            if (!guestIsFollowing) viewModel.followUserByName(guestName)
            selectedGuestPip.value = null
        }
        MoreSheetRow("🙈", AppTexte.s(R.string.watchscr_hide)) {
            // Nur lokal ausblenden
            guestCamTracks.removeTrackedGuestCam(identity)
            // Removed from both collections so the guest is hidden whether its track is already
            // shown or still pending.
            pendingGuestCams.removePendingGuestCam(identity)
            selectedGuestPip.value = null
        }
        MoreSheetRow("🚩", AppTexte.s(R.string.watchscr_report)) {
            selectedGuestPip.value = null
            showReportDialog.value = true
        }
    }
}
