package de.quaririx.app.ui.screens.watch

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.remote.LiveSchnellGeschenk
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.ContribEntry
import de.quaririx.app.streaming.GoalState
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.PollState
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import de.quaririx.app.ui.gifts.GeschenkPillen
import de.quaririx.app.ui.gifts.GiftAnimationGate
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.screens.stream.StreamAudienceTab
import de.quaririx.app.ui.screens.watch.live.LiveBlattWahl
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisKopfState
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import de.quaririx.app.ui.screens.watch.live.LiveModZugang
import de.quaririx.app.ui.screens.watch.live.LivePin

import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack

import kotlinx.coroutines.CoroutineScope

/**
 * Inhalt des Watch-Screens: legt den [LiveWischRahmen] (schwarzer Hintergrund, Shake-Versatz)
 * an und reicht den gesamten Zustand an [WatchScreenOverlayContent] weiter.
 */
internal class WatchScreenLambda40(
    val roomUsername: String,
    val viewModel: WatchViewModel,
    val onNavigateToStream: (String) -> Unit,
    val shakeOffset: Float,
    val showGiftPanel: MutableState<Boolean>,
    val showFxPanel: MutableState<Boolean>,
    val showShopSheet: MutableState<Boolean>,
    val showChatInput: MutableState<Boolean>,
    val showQuickBuy: MutableState<Boolean>,
    val showMoreSheet: MutableState<Boolean>,
    val showReportDialog: MutableState<Boolean>,
    val showStreamInfoSheet: MutableState<Boolean>,
    val showQualitySheet: MutableState<Boolean>,
    val showCommunityBottomSheet: MutableState<Boolean>,
    val audienceTab: MutableState<StreamAudienceTab?>,
    val watchAktiveAnordnung: State<String>,
    val watchAktiveMaske: State<String>,
    val guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    val pendingGuestCams: SnapshotStateList<String>,
    val guestOverlayActive: Boolean,
    val guestLayerWire: State<String>,
    val onClose: () -> Unit,
    val tapHearts: SnapshotStateList<WatchTapHeart>,
    val liveVm: LiveErlebnisViewModel,
    val effectiveRoomAvatarUrl: String?,
    val effectiveRoomCivilization: String?,
    val onNavigateToProfile: (String) -> Unit,
    val liveBlatt: MutableState<LiveBlattWahl>,
    val herzleiste: HerzleisteZustand,
    val camGrantedToken: State<MediasoupSignaling.CamGrantedToken?>,
    val giftAnimationGate: GiftAnimationGate,
    val coroutineScope: CoroutineScope,
    val battleHud: MutableState<WatchBattleHudState?>,
    val screenWidthPx: Float,
    val screenHeightPx: Float,
    val context: Context,
    val clipSnackbarHost: SnackbarHostState,
    val gaesteErlaubt: State<Boolean>,
    val liveModZugang: LiveModZugang,
    val chatVorgabe: MutableState<String?>,
    val liveHinweisWeg: () -> Unit,
    val liveHinweis: Boolean,
    val geschenkPillen: GeschenkPillen,
    val onNavigateToCommunity: (String) -> Unit,
    val watchDuett: State<LaufendesDuett?>,
    val ownGuestCamIdentity: MutableState<String>,
    val localGuestCamTrack: MutableState<LocalVideoTrack?>,
    val guestCamRoom: MutableState<Room?>,
    val watchAudioMuted: MutableState<Boolean>,
    val gastRaumTonOk: MutableState<Boolean>,
    val videoFlaecheUrsprung: MutableState<Offset>,
    val videoConfig: VideoPlayerConfig,
    val rasterSprecherWatch: MutableState<Set<String>>,
    val guestCamLayer: WatchGuestCamLayer,
    val pulseBursts: SnapshotStateList<WatchPulseBurst>,
    val danmakuMessages: SnapshotStateList<WatchDanmakuMessage>,
    val herzenAus: MutableState<Boolean>,
    val pulseSequence: MutableLongState,
    val tapHeartSequence: MutableLongState,
    val mitteHerzZaehler: MutableIntState,
    val camRequested: MutableState<Boolean>,
    val orbitDeg: MutableFloatState,
    val selectedGuestPip: MutableState<String?>,
    val danmakuEnabled: MutableState<Boolean>,
    val streamEndedNotice: MutableState<Boolean>,
    val hostFilterInfo: State<MediasoupSignaling.HostFilterInfo?>,
    val kickedNotice: MutableState<String?>,
    val viewerCount: State<Int>,
    val isFollowing: State<Boolean>,
    val likes: State<Int>,
    val liveKopf: State<LiveErlebnisKopfState?>,
    val uiState: State<WatchUiState>,
    val contributionTop3: State<List<ContribEntry>?>,
    val raidBannerFrom: MutableState<String?>,
    val impulsBanner: MutableState<Pair<ImpulsBannerZustand, String>>,
    val hypeTrainData: MutableState<MediasoupSignaling.HypeTrainData?>,
    val handRaised: MutableState<Boolean>,
    val streamCommunity: State<Community?>,
    val activeGiftOverlay: MutableState<GiftOverlayEvent?>,
    val activePlatformSticker: MutableState<PlatformStickerEvent?>,
    val giftEmpfaenger: MutableState<String?>,
    val reducedGiftEffects: MutableState<Boolean>,
    val followedUsers: State<Set<String>>,
    val onNavigateToChat: (String) -> Unit,
    val watchOffenerBeitritt: State<Boolean>,
    val guestMicMuted: MutableState<Boolean>,
    val chatMessages: State<List<ChatMessage>>,
    val livePin: State<LivePin>,
    val liveSchnell: State<LiveSchnellGeschenk>,
    val shoutoutName: MutableState<String?>,
    val giftThanksName: MutableState<String?>,
    val currentGoal: State<GoalState?>,
    val currentPoll: State<PollState?>,
    val activeStreamEffect: MutableState<MediasoupSignaling.StreamEffectData?>,
    val communityJoinInProgress: State<Boolean>,
    val hasJoinedCommunity: State<Boolean>,
    val communityJoinRules: State<String?>,
    val showFollowPrompt: State<Boolean>,
    val lastFxStatus: MutableState<String?>,
) : @Composable () -> Unit {
    // Runs as the composable content of the watch screen. The MutableState holders are passed on
    // as objects rather than as their values, so the overlays can open and close sheets and change
    // flags directly. Plain values such as shakeOffset, guestOverlayActive and liveHinweis only
    // change when a new instance of this class is composed.
    @Composable
    override fun invoke() {
        // Steht gerade ein Panel, Sheet, Dialog oder der Publikums-Reiter offen?
        val overlayOpen: () -> Boolean = remember {
            {
                // Reads every flag's value when the lambda is called, not when it is created, so
                // one remembered lambda stays current as panels open and close. A non-null
                // audienceTab counts as open, just like any true flag. A new sheet or dialog flag
                // must be added here too, or LiveWischRahmen will not see it as an overlay.
                showGiftPanel.value || showFxPanel.value || showShopSheet.value ||
                    showChatInput.value || showQuickBuy.value || showMoreSheet.value ||
                    showReportDialog.value || showStreamInfoSheet.value || showQualitySheet.value ||
                    showCommunityBottomSheet.value || audienceTab.value != null
            }
        }
        // Modifier order matters here. The background comes before the offset, so the black fill
        // stays in place while the content shifts sideways. A shakeOffset of 4f moves the content
        // 4.dp to the right, 0f leaves it in place, and negative values move it left. Putting the
        // offset first would move the black fill along with the content and uncover the edge
        // behind it.
        LiveWischRahmen(
            roomUsername = roomUsername,
            viewModel = viewModel,
            onNavigateToStream = onNavigateToStream,
            hatUeberlagerung = overlayOpen,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .offset(x = shakeOffset.dp),
        ) {
            // Arguments are positional and must follow the parameter order of
            // WatchScreenOverlayContent exactly. Many neighbours share a type, such as the
            // MutableState<Boolean> sheet flags or the State<Boolean> follow and join flags, so
            // swapping two of them still compiles and silently wires one flag to another control.
            // The sheet flags also appear here in a different order than in this class's
            // constructor, so copy them by name, not by position.
            WatchScreenOverlayContent(
                roomUsername, watchAktiveAnordnung, watchAktiveMaske,
                guestCamTracks, pendingGuestCams, guestOverlayActive, guestLayerWire, onClose, tapHearts,
                viewModel, liveVm, effectiveRoomAvatarUrl, effectiveRoomCivilization, onNavigateToProfile,
                liveBlatt, herzleiste, camGrantedToken, giftAnimationGate, coroutineScope,
                battleHud, screenWidthPx, screenHeightPx, context, clipSnackbarHost,
                gaesteErlaubt, liveModZugang, chatVorgabe, liveHinweisWeg, liveHinweis, geschenkPillen,
                onNavigateToStream, onNavigateToCommunity, watchDuett,
                ownGuestCamIdentity, localGuestCamTrack, guestCamRoom, watchAudioMuted, gastRaumTonOk,
                videoFlaecheUrsprung, videoConfig, rasterSprecherWatch, guestCamLayer,
                pulseBursts, danmakuMessages, herzenAus, pulseSequence, tapHeartSequence,
                mitteHerzZaehler, camRequested, orbitDeg, selectedGuestPip, danmakuEnabled,
                streamEndedNotice, hostFilterInfo, kickedNotice, viewerCount, isFollowing, likes,
                liveKopf, audienceTab, uiState, contributionTop3,
                raidBannerFrom, impulsBanner, hypeTrainData, handRaised, streamCommunity,
                activeGiftOverlay, activePlatformSticker, giftEmpfaenger, showGiftPanel,
                showShopSheet, showCommunityBottomSheet, showMoreSheet, showReportDialog,
                reducedGiftEffects, showQualitySheet, showStreamInfoSheet, followedUsers,
                onNavigateToChat, watchOffenerBeitritt, guestMicMuted, chatMessages,
                livePin, showChatInput, showFxPanel, liveSchnell, shoutoutName, giftThanksName,
                currentGoal, currentPoll, activeStreamEffect, communityJoinInProgress,
                hasJoinedCommunity, communityJoinRules, showFollowPrompt,
                showQuickBuy, lastFxStatus,
            )
        }
    }
}
