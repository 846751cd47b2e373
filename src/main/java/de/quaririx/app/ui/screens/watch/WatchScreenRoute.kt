package de.quaririx.app.ui.screens.watch

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.gifts.GeschenkPillen
import de.quaririx.app.ui.gifts.ZuschauerGeschenkPillen
import de.quaririx.app.ui.screens.shared.CoHostMaske
import de.quaririx.app.ui.screens.wallet.PlayCreditsKaufBlatt
import de.quaririx.app.ui.screens.watch.live.LiveBlattWahl
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisBlattAnzeige
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisEffekte
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import de.quaririx.app.ui.screens.watch.live.LiveFanclubPille
import de.quaririx.app.ui.screens.watch.live.LiveKategorieEntdecken
import de.quaririx.app.ui.screens.watch.live.LiveKopfChips
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LiveModZugang
import de.quaririx.app.ui.screens.watch.live.LiveRepostKnopf
import de.quaririx.app.ui.screens.watch.live.LiveSchenkerStapel
import de.quaririx.app.ui.screens.watch.live.WelleDEbene
import de.quaririx.app.ui.screens.watch.live.liveFanclubPilleSichtbar
import de.quaririx.app.ui.screens.watch.live.liveFanclubPilleText
import de.quaririx.app.ui.screens.watch.live.liveKarteFuer
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack
import de.quaririx.app.ui.components.advent.AdventAntwort
import de.quaririx.app.ui.components.advent.AdventKalender
import de.quaririx.app.ui.components.advent.AdventRolle

/*
 * Der Watch-Screen eines Live-Raums (Route watch/{roomId}): Video (nativ über LiveKit, sonst
 * WebView), Chat-Overlay, Like, Folgen, Melden, Stream-Info, Community-Karte und die Behandlung von
 * Kick und Stream-Ende.
 */

/**
 * Zeigt den Live-Raum [roomId]. [onOpenWatch] wechselt in den nächsten Raum (nach einem
 * Stream-Ende), die übrigen Rückrufe öffnen Profil, DM, eigenes Profil und Community.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WatchScreen(
    roomId: String,
    onBack: () -> Unit,
    onOpenPublicProfile: (String) -> Unit,
    onOpenDmChat: (String) -> Unit,
    onOpenProfile: () -> Unit,
    onOpenWatch: (String) -> Unit,
    onOpenCommunity: (Int) -> Unit,
    viewModel: WatchViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Joining the room also loads its video config and chat.
    LaunchedEffect(roomId) { viewModel.init(roomId) }
    // Die Geschenk-Summen des Raums laden, sobald er betreten ist (der Beitritt leert die des vorigen Raums).
    LaunchedEffect(roomId) {
        while (!viewModel.selbstcheckImRaum(roomId)) kotlinx.coroutines.delay(250)
        viewModel.ladeGeschenkSummen(roomId)
    }
    // Der Selbstcheck des Zuschauers (JOBS 62): nach dem Betreten, dann nach jeder Wiederverbindung.
    WatchSelbstcheck(viewModel, roomId, aktiv = true, anlass = null)

    val uiState by viewModel.uiState.collectAsState()
    val chatMessages by viewModel.chatMessages.collectAsState()
    val viewerCount = viewModel.viewerCount.collectAsState()
    val likes = viewModel.likes.collectAsState()
    val isFollowing by viewModel.isFollowing.collectAsState()
    val streamCommunity = viewModel.streamCommunity.collectAsState()

    val watchAudioMuted = remember(roomId) { mutableStateOf(false) }
    var muted by watchAudioMuted
    var chatOffen by remember { mutableStateOf(false) }
    var infoOffen by remember { mutableStateOf(false) }
    var giftOffen by remember { mutableStateOf(false) }
    var kaufOffen by remember { mutableStateOf(false) }
    val webKasseOffen = remember { mutableStateOf(false) }
    var giftAn by remember { mutableStateOf<String?>(null) }
    val giftItems by viewModel.giftItems.collectAsState()
    val showReportDialog = remember { mutableStateOf(false) }
    val reportReason = remember { mutableStateOf("") }
    val showCommunityBottomSheet = remember { mutableStateOf(false) }

    // Guest-cam state of this screen; the kick and stream-end handlers clear it.
    val guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack> = remember { mutableStateMapOf() }
    val pendingGuestCams: SnapshotStateList<String> = remember { mutableStateListOf() }
    val ownGuestCamIdentity = remember { mutableStateOf<String?>(null) }
    val guestCamRoom = remember { mutableStateOf<Room?>(null) }
    val gastRaumTonOk = remember { mutableStateOf(false) }
    val localGuestCamTrack = remember { mutableStateOf<LocalVideoTrack?>(null) }
    val selectedGuestPip = remember { mutableStateOf<String?>(null) }
    // Die Videospur des Hosts, für seine Kachel im Co-Host-Raster.
    val hostSpur = remember(roomId) { mutableStateOf<RemoteVideoTrack?>(null) }
    val camRequested = remember { mutableStateOf(false) }
    val handRaised = remember { mutableStateOf(false) }
    val guestMicMuted = remember { mutableStateOf(false) }

    val kickedRouting = remember(roomId) { mutableStateOf(false) }
    val kickedNotice = remember(roomId) { mutableStateOf<String?>(null) }
    val streamEndedRouting = remember(roomId) { mutableStateOf(false) }
    val streamEndedNotice = remember(roomId) { mutableStateOf(false) }

    val raidBannerFrom = remember(roomId) { mutableStateOf<String?>(null) }
    val hypeTrainData = remember(roomId) { mutableStateOf<MediasoupSignaling.HypeTrainData?>(null) }
    val currentPoll by viewModel.currentPoll.collectAsState()
    // Received gifts show as short pills, one per sender and gift.
    val geschenkPillen = remember(roomId) { GeschenkPillen(coroutineScope) }

    val pulseBursts: SnapshotStateList<WatchPulseBurst> = remember { mutableStateListOf() }
    val herzenAus = remember { mutableStateOf(false) }
    val pulseSequence = remember { mutableLongStateOf(0L) }

    // Leaving the room (or switching to another) drops this viewer's guest cam and its state.
    DisposableEffect(roomId) {
        WatchScreenGuestCamDisposable(
            guestCamTracks, pendingGuestCams, viewModel, ownGuestCamIdentity, guestCamRoom, gastRaumTonOk,
            localGuestCamTrack, selectedGuestPip, camRequested, handRaised, guestMicMuted,
        )
    }
    // Nach cam-granted die eigene Gast-Cam (GuestCamStarter), die Gast-Cams der anderen aus dem Signaling.
    WatchGastKamera(
        viewModel, roomId, camRequested, handRaised, ownGuestCamIdentity, guestCamRoom, gastRaumTonOk, localGuestCamTrack,
        guestCamTracks, pendingGuestCams, selectedGuestPip, guestMicMuted, watchAudioMuted,
    )
    // Chat-, Kamera- und Duell-Meldungen, das vom Host stummgeschaltete Gast-Mikro (WatchZuschauerMeldungen).
    WatchZuschauerMeldungen(viewModel, roomId, camRequested, guestMicMuted, guestCamRoom)
    // Vollbild (ohne Statusleiste, Bildschirm bleibt an), solange der Screen offen ist.
    val vollbildView = androidx.compose.ui.platform.LocalView.current
    DisposableEffect(vollbildView) { WatchVollbild.an(vollbildView); onDispose { WatchVollbild.aus(vollbildView) } }
    // Das Publikum (Zuschauer, Likes, Geschenke), geöffnet über die Zuschauerzahl.
    var publikumOffen by remember(roomId) { mutableStateOf(false) }
    val seitenleiste = remember { mutableStateOf<androidx.compose.ui.geometry.Rect?>(null) }
    LaunchedEffect(roomId) {
        viewModel.kicked.collect(
            WatchScreenKickedCollector(
                roomId, onBack, kickedRouting, kickedNotice, guestCamTracks, pendingGuestCams, viewModel,
                ownGuestCamIdentity, guestCamRoom, gastRaumTonOk, localGuestCamTrack, selectedGuestPip,
                camRequested, handRaised, guestMicMuted,
            )
        )
    }
    LaunchedEffect(roomId) {
        viewModel.streamEnded.collect(
            WatchScreenStreamEndedCollector(
                roomId, viewModel, onOpenWatch, onBack, streamEndedRouting, streamEndedNotice,
                guestCamTracks, pendingGuestCams, ownGuestCamIdentity, guestCamRoom, gastRaumTonOk,
                localGuestCamTrack, selectedGuestPip, camRequested, handRaised, guestMicMuted,
            )
        )
    }
    LaunchedEffect(roomId) {
        viewModel.heartbeatEvents.collect(
            WatchScreenPulseCollector(viewModel, pulseBursts, coroutineScope, herzenAus, pulseSequence)
        )
    }
    LaunchedEffect(roomId) { viewModel.giftReceived.collect { gift -> geschenkPillen.hinzu(gift) } }
    DisposableEffect(geschenkPillen) { onDispose { geschenkPillen.leeren() } }
    // Raids and hype trains show a banner for a few seconds.
    LaunchedEffect(roomId) { viewModel.raidIncoming.collect(RaidBannerCollector(coroutineScope, raidBannerFrom)) }
    LaunchedEffect(roomId) { viewModel.hypeTrain.collect(HypeTrainCollector(coroutineScope, hypeTrainData)) }
    // Plattform-Sticker und Stream-Effekte des Raums (StreamEffectCollector); der Sticker läuft nach
    // seiner Lebensdauer ab (platformStickerExpiry).
    val activePlatformSticker = remember(roomId) { mutableStateOf<de.quaririx.app.ui.gifts.PlatformStickerEvent?>(null) }
    val activeStreamEffect = remember(roomId) { mutableStateOf<MediasoupSignaling.StreamEffectData?>(null) }
    val activeGiftOverlay = remember(roomId) { mutableStateOf<de.quaririx.app.ui.gifts.GiftOverlayEvent?>(null) }
    LaunchedEffect(roomId) {
        viewModel.streamEffects.collect(
            StreamEffectCollector(viewModel, roomId, coroutineScope, activePlatformSticker, activeStreamEffect)
        )
    }
    LaunchedEffect(activePlatformSticker.value?.id) { platformStickerExpiry(activePlatformSticker, activeGiftOverlay) }
    // Report results and clip messages come back as short texts; a created clip as a snackbar with "Meine Clips".
    val clipSnackbarHost = remember { androidx.compose.material3.SnackbarHostState() }
    LaunchedEffect(Unit) {
        viewModel.reportEvents.collect(ClipSnackbarCollector(clipSnackbarHost, onOpenProfile, context))
    }
    // The community the host went live for, shown on its card under the header (StreamCommunityCard).
    LaunchedEffect(roomId) { viewModel.loadCommunityForStream(roomId) }
    // The community card opens the community and closes again.
    LaunchedEffect(showCommunityBottomSheet.value) {
        if (showCommunityBottomSheet.value) {
            showCommunityBottomSheet.value = false
            streamCommunity.value?.let { onOpenCommunity(it.id) }
        }
    }

    // Live-Erlebnis des Zuschauers (ui/screens/watch/live): der Raum bindet den LiveErlebnisViewModel
    // (Top-Schenker, Rang, Galerie, Fanclub, Superfan), liveBlatt ist das offene Blatt, liveSchnell das
    // Schnellgeschenk; das Mehr-Blatt (showMoreSheet) teilt den Raum und zählt das über `geteilt`.
    val liveVm: LiveErlebnisViewModel = hiltViewModel()
    val liveKopf = liveVm.kopf.collectAsState()
    val liveSchnell = liveVm.schnellGeschenk.collectAsState()
    val liveBlatt = remember(roomId) { mutableStateOf<LiveBlattWahl?>(null) }
    val showMoreSheet = remember { mutableStateOf(false) }
    val liveModStatus by viewModel.liveModStatus.collectAsState()
    val liveRollen by viewModel.liveRollen.collectAsState()
    val liveModZugang = remember(liveModStatus, liveRollen, roomId) {
        LiveModZugang(liveModStatus ?: LiveModStatus(), liveRollen, viewModel.myUsername, roomId, viewModel::liveModAktion)
    }
    LiveErlebnisEffekte(liveVm, roomId, aktiv = true, viewModel.liveTopGifters, viewModel.liveSuperfanJoined)
    // Was das Mehr-Blatt außerdem schaltet; "Stream-Infos" öffnet das Info-Blatt dieses Screens.
    val mehrFolgt = viewModel.isFollowing.collectAsState()
    val showShopSheet = remember { mutableStateOf(false) }
    val danmakuEnabled = remember { mutableStateOf(false) }
    // Laufschrift: solange sie an ist, laufen kurze Chat-Zeilen über das Video (WatchDanmakuLaufschrift).
    val danmakuMessages: SnapshotStateList<WatchDanmakuMessage> = remember(roomId) { mutableStateListOf() }
    WatchDanmakuEffekt(roomId, viewModel.chatMessages, danmakuEnabled, danmakuMessages)
    val tapHearts: SnapshotStateList<WatchTapHeart> = remember { mutableStateListOf() }
    val watchLikes = rememberWatchLikes(viewModel, roomId, pulseBursts, herzenAus, pulseSequence, tapHearts)
    val reducedGiftEffects = remember { mutableStateOf(false) }
    WatchGeschenkAnimation(viewModel, roomId, reducedGiftEffects, activeGiftOverlay, activePlatformSticker)
    val showQualitySheet = remember { mutableStateOf(false) }
    val showStreamInfoSheet = remember { mutableStateOf(false) }
    LaunchedEffect(showStreamInfoSheet.value) {
        if (showStreamInfoSheet.value) { showStreamInfoSheet.value = false; infoOffen = true }
    }

    val imPip = WatchPip(raum = roomId, muted = muted, onStumm = { muted = it }, onFensterZu = onBack)

    // Swiping up or down switches to the neighbouring live room; open sheets and dialogs block it.
    LiveWischRahmen(
        raum = roomId,
        viewModel = viewModel,
        wechsel = onOpenWatch,
        // Reads every flag when called, so the one lambda stays current as panels open and close.
        // A new sheet or dialog flag must be added here too, or LiveWischRahmen will not see it
        // as an overlay.
        gesperrt = { chatOffen || infoOffen || giftOffen || kaufOffen || webKasseOffen.value || showReportDialog.value || showMoreSheet.value || showShopSheet.value || liveBlatt.value != null || publikumOffen },
        modifier = Modifier.fillMaxSize().background(Color.Black),
    ) {
        val config = uiState.videoConfig
        when {
            config == null -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center).size(36.dp),
                color = QuariRix,
            )
            // VideoPlayerContainer picks LiveKit native or the WebView and falls back to the WebView
            // when LiveKit fails for this room.
            else -> VideoPlayerContainer(
                config = config,
                modifier = Modifier.fillMaxSize(),
                isMuted = muted,
                onVideoTrack = { _, spur -> hostSpur.value = spur },
            )
        }

        de.quaririx.app.ui.gifts.StreamFxEbene(
            event = activePlatformSticker.value,
            roomId = roomId,
            pausiert = imPip,
            modifier = Modifier.fillMaxSize(),
        ) { id -> if (activePlatformSticker.value?.id == id) activePlatformSticker.value = null }

        // In picture-in-picture only the video is shown.
        if (!imPip) {
            WatchLikeEbene(watchLikes, onUnterstuetzen = { giftAn = null; viewModel.refreshWallet(); giftOffen = true })
            // Unter einer Co-Host-Maske das Raster des Hosts (WatchCoHostRaster), sonst die Gast-Ebene
            // in der Anordnung des Hosts; der Geschenk-Knopf eines Gastes öffnet das Geschenk-Panel für ihn.
            val coHostMaske = CoHostMaske.vom(viewModel.aktiveMaske.collectAsState().value)
            if (coHostMaske != null) WatchCoHostRaster(
                coHostMaske, viewModel, roomId, hostSpur.value, guestCamTracks, pendingGuestCams, localGuestCamTrack,
                viewModel.gaesteErlaubt.collectAsState(), viewModel.camGranted.collectAsState(), camRequested, ownGuestCamIdentity,
                selectedGuestPip,
            ) else WatchGuestLayer(
                viewModel.guestLayer.collectAsState().value, viewModel, roomId, guestCamTracks, pendingGuestCams, localGuestCamTrack,
                viewModel.gaesteErlaubt.collectAsState(), viewModel.camGranted.collectAsState(), camRequested, ownGuestCamIdentity,
                selectedGuestPip, remember { mutableStateOf<WatchBattleHudState?>(null) },
                onGeschenk = { gast -> giftAn = gast; viewModel.refreshWallet(); giftOffen = true },
            )
            ZuschauerGeschenkPillen(geschenkPillen)
            WatchDankUndTruhe(viewModel, roomId)
            // Das Geschenkspiel des Raums (mit dem Orbit), sobald der Host es anschaltet.
            WelleDEbene(roomId, sichtbar = true, breite = 330.dp, chatUnten = null)
            WatchDanmakuLaufschrift(danmakuMessages, Modifier.fillMaxSize())

            WatchKopfzeile(
                roomId = roomId,
                viewerCount = viewerCount.value,
                isFollowing = isFollowing,
                onFollow = { viewModel.toggleFollow(roomId) },
                onProfile = { onOpenPublicProfile(roomId) },
                onViewers = { publikumOffen = true },
                onClose = onBack,
                modifier = Modifier.align(Alignment.TopStart).statusBarsPadding(),
            )

            // Raid and hype-train banners and the running poll below the header.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(top = 64.dp, start = 12.dp, end = 12.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                AnimatedVisibility(visible = raidBannerFrom.value != null) { RaidBannerSlot(raidBannerFrom) }
                AnimatedVisibility(visible = hypeTrainData.value != null) { HypeTrainSlot(hypeTrainData) }
                currentPoll?.let { poll -> PollSurface(poll, viewModel) }
                viewModel.currentGoal.collectAsState().value?.let { WatchZielLeiste(it) }
                WatchShoutoutBanner(viewModel, roomId, Modifier.align(Alignment.CenterHorizontally))
            }

            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(start = 12.dp, end = 72.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                AnimatedVisibility(visible = streamCommunity.value != null) {
                    StreamCommunityCard(streamCommunity, roomId, showCommunityBottomSheet)(this)
                }
                // Ein Name im Chat öffnet die Karte der Person (liveKarteFuer); sie führt zum vollen Profil.
                if (!de.quaririx.app.ui.screens.watch.live.liveChatAusgeblendet()) {
                    WatchChatOverlay(chatMessages, onUserClick = { user -> user?.let(::liveKarteFuer)?.let { liveBlatt.value = it } })
                }
            }

            WatchSeitenleiste(
                muted = muted,
                onMute = { muted = !muted },
                onLike = {
                    val fenster = context.resources.displayMetrics
                    watchLikes.like(androidx.compose.ui.geometry.Offset(fenster.widthPixels * 0.88f, fenster.heightPixels * 0.86f))
                },
                onChat = { chatOffen = true },
                onGift = {
                    chatOffen = false
                    viewModel.refreshWallet()
                    giftOffen = true
                },
                onInfo = { infoOffen = true },
                onReport = { showReportDialog.value = true },
                modifier = Modifier.align(Alignment.BottomEnd).navigationBarsPadding().padding(end = 8.dp, bottom = 12.dp)
                    .onGloballyPositioned { seitenleiste.value = it.boundsInRoot() },
            )
            // "Welle machen" über der Seitenleiste; das eigene Gast-Mikro links daneben.
            WatchWelleMachen(viewModel, roomId, { seitenleiste.value }, sichtbar = !chatOffen)
            WatchGastMikro(guestMicMuted, guestCamRoom, Modifier.align(Alignment.CenterEnd).padding(end = 64.dp))

            // Pulse bursts float up on the right while they last.
            Column(
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
                horizontalAlignment = Alignment.End,
            ) {
                pulseBursts.forEach { burst ->
                    Text("💗" + (burst.label?.let { " $it" } ?: ""), color = Color.White, fontSize = 14.sp)
                }
            }

            StreamChatBar(
                visible = chatOffen,
                modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding(),
                onSend = { text -> viewModel.sendChat(text); chatOffen = false },
                onDismiss = { chatOffen = false },
            )

            // Adventskalender des Raums: Türchen laden, öffnen und zählen über den ViewModel;
            // bei offenem Chat ausgeblendet.
            AdventKalender(
                AdventRolle.ZUSCHAUER,
                roomId,
                viewModel.adventEreignisse,
                AdventLaden(viewModel),
                { raum, antwort -> AdventOeffnen(viewModel)(raum) { antwort(it as AdventAntwort) } },
                { raum, antwort -> AdventZaehler(viewModel)(raum) { antwort(it as? org.json.JSONObject) } },
                { null },
                sichtbar = !chatOffen,
            )

            // Gift panel over the whole screen; a tap on the backdrop closes it.
            AnimatedVisibility(visible = giftOffen, modifier = Modifier.fillMaxSize()) {
                AnimatedGiftPanel(
                    empfaenger = giftAn,
                    gifts = giftItems,
                    balance = uiState.credits,
                    onGift = { gift -> viewModel.sendGift(roomId, gift, giftAn ?: roomId) },
                    onBuyCredits = { kaufOffen = true },
                    onDismiss = { giftOffen = false; giftAn = null },
                )
            }

            // Live-Erlebnis: unter der Kopfzeile die Top-Schenker (→ Zuschauer-Ranglisten), der Fanclub
            // und die Rang-/Galerie-Chips; rechts oben Repost, Schnellgeschenk und "Mehr"; unten das
            // offene Blatt (LiveBlattWahl).
            val kopf = liveKopf.value
            Column(
                modifier = Modifier.align(Alignment.TopStart).statusBarsPadding().padding(top = 56.dp, start = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    LiveSchenkerStapel(kopf.top, onClick = { liveBlatt.value = LiveBlattWahl.ZuschauerRanglisten })
                    if (liveFanclubPilleSichtbar(kopf, true, liveVm.myUsername)) {
                        LiveFanclubPille(onClick = { liveBlatt.value = LiveBlattWahl.Fanclub }, text = liveFanclubPilleText(kopf))
                    }
                }
                LiveKopfChips(
                    kopf,
                    onRang = { liveBlatt.value = LiveBlattWahl.Ranglisten(it) },
                    onGalerie = { liveBlatt.value = LiveBlattWahl.Galerie },
                )
            }
            Column(
                modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 56.dp, end = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LiveRepostKnopf(liveVm)
                LiveRoseButtonContent(liveVm, viewModel, liveSchnell, roomId)()
                IconButton(onClick = { showMoreSheet.value = true }) {
                    Icon(Icons.Filled.MoreHoriz, contentDescription = stringResource(R.string.watchscr_options), tint = Color.White)
                }
                WatchStickerKnopf(viewModel)
            }
            Box(Modifier.align(Alignment.BottomCenter).navigationBarsPadding()) {
                LiveErlebnisBlattAnzeige(
                    liveVm, liveBlatt.value, roomId,
                    onDismiss = { liveBlatt.value = null },
                    onProfil = onOpenPublicProfile,
                    onOpenStream = onOpenWatch,
                    onTeilen = onOpenCommunity,
                    zugang = liveModZugang,
                )
            }
        }

        // Das laufende Duell des Raums (Bühne mit Punkten, Zeit und Duell-Likes).
        WatchDuellBuehne(roomId, viewModel, sichtbar = !imPip)
        // Das laufende Duett des Raums: das Live des Partners neben dem des Hosts.
        WatchDuettEbene(viewModel, roomId, watchAudioMuted, gastRaumTonOk, sichtbar = !imPip)

        // Co-Host-Einladung zum Duell dieses Raums (DuellZentrale): die Karte antwortet über
        // DuellCoHostViewModel.antworten; eine auf der Feed-Seite angenommene (ausstehendeAnnahme)
        // beantwortet der Screen, sobald er im Raum ist.
        val coHostVm: de.quaririx.app.ui.screens.host.DuellCoHostViewModel = hiltViewModel()
        val coHostEinladung by de.quaririx.app.ui.screens.host.DuellZentrale.einladung.collectAsState()
        LaunchedEffect(roomId) {
            val zentrale = de.quaririx.app.ui.screens.host.DuellZentrale
            val annahme = zentrale.ausstehendeAnnahme?.takeIf { it.roomId.equals(roomId, ignoreCase = true) } ?: return@LaunchedEffect
            while (!coHostVm.istImRaum(roomId)) kotlinx.coroutines.delay(200L)
            zentrale.ausstehendeAnnahme = null
            coHostVm.antworten(annahme, true)
        }
        coHostEinladung?.takeIf { !imPip && it.roomId.equals(roomId, ignoreCase = true) }?.let { e ->
            de.quaririx.app.ui.screens.host.DuellCoHostEinladung(
                e, { coHostVm.antworten(it, false) }, { coHostVm.antworten(it, true) },
                Modifier.align(Alignment.Center).padding(horizontal = 24.dp),
            )
        }

        val hinweis = kickedNotice.value
            ?: if (streamEndedNotice.value) stringResource(R.string.watchscr_stream_ended) else null
        if (hinweis != null) {
            Text(
                hinweis,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(horizontal = 20.dp, vertical = 14.dp),
            )
        }
        androidx.compose.material3.SnackbarHost(
            clipSnackbarHost,
            Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 96.dp),
        )
    }

    if (showReportDialog.value) {
        AlertDialog(
            onDismissRequest = { showReportDialog.value = false },
            title = { Text(stringResource(R.string.watchscr_report_title)) },
            // Die Gründe der Liste (ReportReasonSection); ReportStreamAction leitet daraus den case_type ab.
            text = { ReportReasonSection(reportReason) },
            confirmButton = { WatchReportButtonContent(viewModel, roomId, reportReason, showReportDialog)() },
            dismissButton = { WatchReportDismissContent(showReportDialog)() },
        )
    }

    WatchShopBlatt(viewModel, roomId, showShopSheet)

    // Buying credits from the gift panel; the balance is reloaded when the sheet closes.
    if (kaufOffen) {
        PlayCreditsKaufBlatt(onDismiss = {
            kaufOffen = false
            viewModel.refreshWallet()
        }, webKasse = { kaufOffen = false; webKasseOffen.value = true })
    }
    WatchWebKasse(viewModel, roomId, uiState.videoConfig?.jwt.orEmpty(), webKasseOffen)

    if (publikumOffen) {
        de.quaririx.app.ui.screens.stream.StreamAudienceSheet(
            roomId, de.quaririx.app.ui.screens.stream.StreamAudienceTab.Viewers,
            onDismiss = { publikumOffen = false },
            onOpenWallet = { publikumOffen = false; kaufOffen = true },
            onOpenProfile = { user -> publikumOffen = false; user?.let(onOpenPublicProfile) },
        )
    }

    if (infoOffen) {
        ModalBottomSheet(onDismissRequest = { infoOffen = false }, containerColor = Color(0xFF0D1120)) {
            StreamInfoSection(roomId, viewerCount, likes)
            MoreSheetRow("👤", stringResource(R.string.watchscr_view_profile)) { infoOffen = false; onOpenPublicProfile(roomId) }
            MoreSheetRow("✉️", stringResource(R.string.watchscr_write_dm)) { infoOffen = false; onOpenDmChat(roomId) }
            MoreSheetRow("🎬", stringResource(R.string.watchscr_my_clips)) { infoOffen = false; onOpenProfile() }
            // Einen Clip des Raums erstellen; Hand heben und Kamera anfragen nur, wenn der Host
            // Gäste erlaubt (wie FeedPageOptions), die Kamera nur ohne laufende Anfrage oder Freigabe.
            MoreSheetRow("✂️", stringResource(R.string.hostscr_create_clip)) { infoOffen = false; viewModel.createClipForRoom(roomId) }
            val gaesteErlaubt by viewModel.gaesteErlaubt.collectAsState()
            val camGranted by viewModel.camGranted.collectAsState()
            if (gaesteErlaubt) {
                MoreSheetRow("✋", stringResource(R.string.sfeed_more_raise_hand)) { infoOffen = false; handRaised.value = true; viewModel.raiseHand() }
            }
            if (gaesteErlaubt && !camRequested.value && camGranted == null) {
                MoreSheetRow("📷", stringResource(R.string.sfeed_more_request_cam)) { infoOffen = false; camRequested.value = true; viewModel.requestCamera() }
            }
            Spacer(Modifier.heightIn(min = 24.dp))
        }
    }

    // "Mehr": andere Lives nach Kategorie, dann die Zeilen des Watch-Raums (Folgen, Teilen, Melden, ...).
    if (showMoreSheet.value) {
        ModalBottomSheet(onDismissRequest = { showMoreSheet.value = false }, containerColor = Color(0xFF0D1120)) {
            LiveKategorieEntdecken(liveVm, onOpenStream = { room -> showMoreSheet.value = false; onOpenWatch(room) })
            with(
                WatchMoreSheetContent(
                    viewModel, roomId, coroutineScope, context, liveModZugang, liveVm, mehrFolgt, showMoreSheet,
                    streamCommunity, showCommunityBottomSheet, showShopSheet, pulseBursts, herzenAus, pulseSequence,
                    danmakuEnabled, tapHearts, showReportDialog, reducedGiftEffects, showQualitySheet, showStreamInfoSheet,
                )
            ) { Content() }
        }
    }
}

/** Kopfzeile: Host, Zuschauerzahl, Folgen und Schließen. */
@Composable
private fun WatchKopfzeile(
    roomId: String,
    viewerCount: Int,
    isFollowing: Boolean,
    onFollow: () -> Unit,
    onProfile: () -> Unit,
    onViewers: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(Color.Black.copy(alpha = 0.4f))
                .clickable(onClick = onProfile)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Text("@$roomId", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text("👁 $viewerCount", color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp,
                    modifier = Modifier.clickable(onClickLabel = stringResource(R.string.watchscr_viewers), onClick = onViewers))
            }
            Spacer(Modifier.width(10.dp))
            Text(
                if (isFollowing) stringResource(R.string.watchscr_following) else stringResource(R.string.watchscr_follow),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (isFollowing) Color.White.copy(alpha = 0.15f) else WavePulseRed)
                    .clickable(onClick = onFollow)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
            )
        }
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onClose) {
            Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
        }
    }
}

/** Die letzten Chat-Nachrichten über dem Video, neueste unten. */
@Composable
internal fun WatchChatOverlay(messages: List<de.quaririx.app.streaming.ChatMessage>, onUserClick: (String?) -> Unit) {
    val listState = rememberLazyListState()
    val keys = remember(messages) { ChatListe.schluessel(messages) }
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.animateScrollToItem(ChatListe.rollZiel(messages))
    }
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        items(messages.size, key = { index -> keys[index] }) { index ->
            ChatMessageLazyItem(messages, onUserClick, messages)(this, index)
        }
    }
}

/** Seitenleiste rechts: Ton, Like, Chat, Geschenk, Info und Melden. */
@Composable
private fun WatchSeitenleiste(
    muted: Boolean,
    onMute: () -> Unit,
    onLike: () -> Unit,
    onChat: () -> Unit,
    onGift: () -> Unit,
    onInfo: () -> Unit,
    onReport: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Chat über dem Video aus- und einblenden (LiveChatSicht).
        de.quaririx.app.ui.screens.watch.live.LiveChatSchalterLeiste()
        SeitenKnopf(if (muted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp, Color.White, onMute)
        SeitenKnopf(Icons.Filled.Favorite, WavePulseRed, onLike)
        SeitenKnopf(Icons.Filled.ChatBubble, Color.White, onChat)
        SeitenKnopf(Icons.Filled.CardGiftcard, GoldColor, onGift)
        SeitenKnopf(Icons.Filled.Info, Color.White, onInfo)
        SeitenKnopf(Icons.Filled.Flag, Color.White, onReport)
    }
}

@Composable
private fun SeitenKnopf(icon: androidx.compose.ui.graphics.vector.ImageVector, tint: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(46.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.35f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(24.dp))
    }
}
