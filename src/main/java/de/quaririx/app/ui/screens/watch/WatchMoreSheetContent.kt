/*
 * Builds the scrollable list of actions in the watch room's "Mehr" overflow sheet. Every piece of
 * state it reads or changes is passed into the constructor, so the screen that creates this class
 * owns all of it. Rows that open another sheet or dialog first set showMoreSheet to false and then
 * raise that sheet's own flag, so one sheet hands over to the next. Toggle rows only flip their
 * flag and leave the sheet open, so their label and emoji update in place.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.Community
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.trax.TraxEinstieg
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import de.quaririx.app.ui.screens.watch.live.LiveModZugang
import de.quaririx.app.ui.screens.watch.live.LiveTeilen
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import io.livekit.android.room.track.RemoteVideoTrack

// Overflow "Mehr" im Watch-Raum: verpackt die lange MoreSheetRow-Liste.
internal class WatchMoreSheetContent(
    private val viewModel: WatchViewModel,
    private val roomUsername: String,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val liveModZugang: LiveModZugang,
    private val liveVm: LiveErlebnisViewModel,
    private val isFollowing: State<Boolean>,
    private val showMoreSheet: MutableState<Boolean>,
    private val streamCommunity: State<Community?>,
    private val showCommunityBottomSheet: MutableState<Boolean>,
    private val showShopSheet: MutableState<Boolean>,
    private val pulseBursts: SnapshotStateList<WatchPulseBurst>,
    private val herzenAus: MutableState<Boolean>,
    private val pulseSequence: MutableLongState,
    private val danmakuEnabled: MutableState<Boolean>,
    private val tapHearts: SnapshotStateList<WatchTapHeart>,
    private val showReportDialog: MutableState<Boolean>,
    private val reducedGiftEffects: MutableState<Boolean>,
    private val showQualitySheet: MutableState<Boolean>,
    private val showStreamInfoSheet: MutableState<Boolean>,
) {
    /**
     * Called from inside a ColumnScope, and draws its own nested Column. The remembered click
     * lambdas keep the same instance across recompositions. Keyed lambdas are rebuilt only when
     * one of their keys changes.
     */
    @Composable
    fun ColumnScope.Content() {
        // Vertical scrolling lets the long row list go past the sheet's height. The 40.dp bottom
        // padding keeps the last row clear of the sheet's lower edge.
        Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Fixed heading above the rows, indented by 8.dp on each side.
        Text(
            text = AppTexte.s(R.string.watchscr_options),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
        )
        // Folgen
        val onFolgen = remember(viewModel, roomUsername) { {
            // Closes the sheet before the follow call, so the label flip (✓ vs ➕) from isFollowing
            // is never seen inside this sheet.
            showMoreSheet.value = false
            viewModel.toggleFollow(roomUsername)
            // Runs after toggleFollow on every tap, whichever way the follow state went.
            viewModel.triggerFollowCommunityPrompt()
        } }
        // The emoji and label are read from isFollowing on each composition, so they follow the
        // view model's state rather than the click.
        MoreSheetRow(
            emoji = if (isFollowing.value) "✓" else "➕",
            label = if (isFollowing.value) AppTexte.s(R.string.watchscr_following) else AppTexte.s(R.string.watchscr_follow),
            onClick = onFolgen,
        )
        // Community
        if (streamCommunity.value != null) {
            // This row exists only while streamCommunity holds a value. When it turns null, the
            // row and its remembered lambda leave the composition.
            val onOpenCommunity = remember { {
                showMoreSheet.value = false
                showCommunityBottomSheet.value = true
            } }
            MoreSheetRow(
                emoji = "👥",
                label = "Community",
                onClick = onOpenCommunity,
            )
        }
        // Shop
        val onOpenShop = remember { {
            // Swaps the overflow sheet for the shop sheet. The two flags are set in the same
            // click, so both changes land in the same recomposition.
            showMoreSheet.value = false
            showShopSheet.value = true
        } }
        MoreSheetRow(
            emoji = "🛍️",
            label = "Shop",
            onClick = onOpenShop,
        )
        // Rows from other modules get only a close callback. They run their own action and close
        // this sheet through onMehr, and the moderation row below follows the same pattern.
        TraxEinstieg.MehrZeile(vorOeffnen = { showMoreSheet.value = false })
        // Puls senden und als Burst-Effekt anzeigen
        val sendePuls = remember(viewModel, roomUsername, coroutineScope) { {
            // Closes the sheet, sends the pulse, and then starts the local burst right away. The
            // burst does not wait on any result from sendPulse.
            showMoreSheet.value = false
            viewModel.sendPulse(roomUsername)
            // Shares pulseBursts, herzenAus and pulseSequence with the heart toggle below, which
            // can clear this same list.
            showPulseBurst(pulseBursts, coroutineScope, herzenAus, pulseSequence, label = "Pulse")
        } }
        MoreSheetRow(
            emoji = "💫",
            label = AppTexte.s(R.string.watchscr_send_pulse),
            onClick = sendePuls,
        )
        // Danmaku umschalten
        val danmakuUmschalten = remember { {
            // Flips the flag only and keeps the sheet open, so the label swaps between the off and
            // on strings at once. The reduced-gift-effects row below works the same way.
            danmakuEnabled.value = !danmakuEnabled.value
        } }
        MoreSheetRow(
            emoji = "💬",
            label = if (danmakuEnabled.value) AppTexte.s(R.string.watchscr_danmaku_off) else AppTexte.s(R.string.watchscr_danmaku_on),
            onClick = danmakuUmschalten,
        )
        // Herz-Effekte aus-/einschalten und die Einstellung speichern.
        val herzenUmschalten: () -> Unit = remember(context) { {
            // The new value comes from HerzenAnzeige.umschalten and is written back before
            // speichern. Because of that, the stored value always matches what the row shows.
            herzenAus.value = HerzenAnzeige.umschalten(herzenAus.value)
            HerzenAnzeige.speichern(context, herzenAus.value)
            // Turning hearts off also drops bursts and tap hearts already on screen, so they don't
            // finish their animation. Turning hearts on clears nothing.
            if (herzenAus.value) { pulseBursts.clear(); tapHearts.clear() } // gleich sofort leeren
            Log.i("WBHERZ", "puls-aus-691 aus=${herzenAus.value}")
        } }
        MoreSheetRow(
            emoji = HerzenAnzeige.zeilenSymbol(herzenAus.value),
            label = HerzenAnzeige.zeilenText(herzenAus.value),
            onClick = herzenUmschalten,
        )
        // Moderation: Live beenden
        LiveModBeendenZeile(
            zugang = liveModZugang,
            onMehr = { showMoreSheet.value = false },
        )
        // Melden
        MoreSheetRow(
            emoji = "🚩",
            label = AppTexte.s(R.string.watchscr_report),
            onClick = {
                showMoreSheet.value = false
                showReportDialog.value = true
            }
        )
        // Link teilen
        val linkTeilen = remember(context, roomUsername, liveVm) { {
            // Closes the sheet and then hands the context, room name and live view model to
            // LiveTeilen.
            showMoreSheet.value = false
            LiveTeilen.teilen(context, roomUsername, liveVm)
        } }
        MoreSheetRow(
            emoji = "🔗",
            label = AppTexte.s(R.string.watchscr_share_link),
            onClick = linkTeilen
        )
        // Reduzierte Gift-Effekte umschalten
        MoreSheetRow(
            emoji = if (reducedGiftEffects.value) "✨" else "🎆",
            label = if (reducedGiftEffects.value) AppTexte.s(R.string.watchscr_reduced_fx_on) else AppTexte.s(R.string.watchscr_reduced_fx),
            onClick = remember { { reducedGiftEffects.value = !reducedGiftEffects.value } },
        )
        // Qualität
        val qualitaetOeffnen = remember { {
            // Replaces the overflow sheet with the quality sheet in one click.
            showMoreSheet.value = false
            showQualitySheet.value = true
        } }
        MoreSheetRow(
            emoji = "⚙️",
            label = AppTexte.s(R.string.watchscr_quality),
            onClick = qualitaetOeffnen
        )
        // Stream-Infos
        val infoOeffnen = remember { {
            // Replaces the overflow sheet with the stream info sheet, following the same
            // close-then-open order as the other sheet rows.
            showMoreSheet.value = false
            showStreamInfoSheet.value = true
        } }
        MoreSheetRow(
            emoji = "ℹ️",
            label = AppTexte.s(R.string.watchscr_stream_info),
            onClick = infoOeffnen
        )
    }
    }
}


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
