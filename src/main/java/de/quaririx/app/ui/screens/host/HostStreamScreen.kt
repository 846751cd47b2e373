/*
 * Builds the host's live-stream screen in Compose and the small helpers it shares with its sheets
 * and lists. The screen collects flows from StreamSession and its signaling object into remembered
 * state, and server events fill lists for guest camera requests, raised hands and chat. The same
 * remembered lists, flags and counters are passed to the ending path in endHostStreamAndLeave.
 * That path can be reached from the end dialog, the picture-in-picture window, a remote end event
 * or the background timeout, and a shared flag lets only the first caller go through. The
 * guestCamKey overloads turn identities, peer ids and names into one comparable key, and the
 * dedupe, removal, visitor and like-counting helpers below all match by that key.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.Context
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.Job
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.watch.live.LiveTeilen
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.layout.ContentScale
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import de.quaririx.app.streaming.chatDisplayName
import de.quaririx.app.streaming.chatMessageText
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.window.Dialog
import android.speech.SpeechRecognizer
import de.quaririx.app.data.model.BattleState
import kotlin.jvm.internal.Ref
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielHostEbene

/**
 * Host-Ansicht eines laufenden Streams: Kamera-Vorschau, Kopfzeile mit Titel, Zuschauern und
 * Dauer, der Chat, die Bedienleiste (Mikrofon, Kamera, Kamerawechsel, Admin-Panel) und das
 * Beenden mit Rückfrage. Nach 20 s im Hintergrund endet der Stream von selbst.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HostStreamScreen(
    session: StreamSession,
    onBack: () -> Unit,
    onKickUser: (String) -> Unit,
    onMessageUser: (String) -> Unit,
    viewModel: HostStreamViewModel = hiltViewModel(),
    /** The battle lobby chosen on the setup screen (empty: none); once live, the host queues there. */
    lobby: String = "",
) {
    // Android context for toasts, permission checks and sharing; the lifecycle owner drives the
    // background-timeout observer further down.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // This scope is tied to the composition, so every job launched from it (speech start, server
    // calls, background timer) is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()

    // Only the stream state and the mic and camera flags are read through delegation; the counters
    // stay State objects so that the end path and the stats items read their latest value when
    // they run, not a value captured at composition.
    val streamState by session.state.collectAsState()
    val viewerCount = session.viewerCount.collectAsState()
    val likes = session.likes.collectAsState()
    val duration = session.streamDuration.collectAsState()
    val streamEarned = session.streamCreditsEarned.collectAsState()
    val walletFunken = session.walletFunken.collectAsState()
    val walletRunen = session.walletRunen.collectAsState()
    val micMuted by session.isMicMuted.collectAsState()
    val camOff by session.isCamOff.collectAsState()
    // Passed to the end button so it can reflect an end request that is already in flight.
    val isEndingStream = viewModel.isEndingStream.collectAsState()

    // Chat lines shown and counted for the summary; rememberHostChatStimme fills this list and the
    // end path clears it.
    val chatMessages = remember { mutableStateListOf<ChatMessage>() }
    // Guest cameras that are already live, as identity and video track pairs; the request dedupe
    // and the summary's guest count read it.
    val guestLkCams = remember { mutableStateListOf<GuestCamTrackRow>() }
    // Waiting camera requests; entries are added at most once per guest key and removed when the
    // host approves or denies them.
    val guestCamPips = remember { mutableStateListOf<GuestCamRequest>() }
    val handRaisedNotifications = remember { mutableStateListOf<HandRaisedEvent>() }
    // Identity of the guest picture the host picked; the end path resets it to null.
    val selectedPipIdentity = remember { mutableStateOf<String?>(null) }
    // Gift counter written by HostGeschenkAnimation and copied into the end summary.
    val streamGiftCount = remember { mutableIntStateOf(0) }
    // Guard set by the first end trigger; once true, later triggers and the ON_STOP timer start
    // are skipped.
    val hostStreamEndTriggered = remember { mutableStateOf(false) }
    // The running background-timeout job, kept so ON_START and the end path can cancel it.
    val hostBackgroundEndJob = remember { mutableStateOf<Job?>(null) }
    val showEndDialog = remember { mutableStateOf(false) }
    val showAdminPanel = remember { mutableStateOf(false) }
    val showStats = remember { mutableStateOf(false) }
    // Das Publikum (HostPublikum) öffnet mit der Statistik.
    val showPublikum = remember { mutableStateOf(false) }
    // Called on every composition with the flag declared just above; the stats toggle in the
    // header sets this flag together with showStats.
    HostPublikum(session, showPublikum)
    // Host-Untermenü unten (Effekte, Gäste, Verwaltung) und die Blätter, die es öffnet.
    val showHostBottomMenu = remember { mutableStateOf(false) }
    val showEffectsSheet = remember { mutableStateOf(false) }
    val showFilterSheet = remember { mutableStateOf(false) }
    val showGuestsBeamSheet = remember { mutableStateOf(false) }
    val showInviteDialog = remember { mutableStateOf(false) }
    val showStreamFx = remember { mutableStateOf(false) }
    // Holder for the mask dialog and the show dialog flags and the pending-send flag; it is read
    // and written through its fields rather than through .value.
    val zusatz = remember { HostPackZusatzZustand() }
    val lastSentEffect = remember { mutableStateOf<String?>(null) }
    // The first entry of ALL_APP_FILTERS is the filter in effect until the host picks another.
    val activeFilter = remember { mutableStateOf(ALL_APP_FILTERS.first()) }
    val selectedFilterCategory = remember { mutableStateOf(FilterCategory.BEAUTY) }
    // Starts as true and is then overwritten by every value from the server's gaesteErlaubt flow.
    val guestsAllowed = remember { mutableStateOf(true) }
    // Offener Beitritt (Gäste ohne Anfrage): Stand des Servers; gesperrt, solange eine Änderung unterwegs ist.
    val offenerBeitritt by session.signaling.offenerBeitritt.collectAsState()
    // True while an open-join change is being sent; the guests sheet receives it to lock its
    // switch.
    val offenerBeitrittSendet = remember { mutableStateOf(false) }
    val guestCamLayer = remember { mutableStateOf(HostGuestCamLayer.OFF) }
    // Mute flags per guest id, handed to the guests sheet as a snapshot map so the sheet
    // recomposes when one changes.
    val mutedGuests = remember { mutableStateMapOf<String, Boolean>() }
    // Null while no duel is known; BattleEventCollector writes it, and the overlay, the co-host
    // button and the lobby check all test its status for ACTIVE.
    val battleState = remember { mutableStateOf<BattleState?>(null) }
    // Blank until a gift with a non-blank sender arrives.
    val lastGifter = remember { mutableStateOf("") }
    // The returned tool state is shared by the join banner, the tool menu and the tool dialogs.
    val werkzeuge = rememberHostLiveWerkzeuge(session, viewModel)
    val hostLikes = rememberHostLikes(session, viewModel, battleState, werkzeuge.besucher)
    val peers by session.signaling.peers.collectAsState()
    val aktiveMaske by session.signaling.aktiveMaske.collectAsState()
    val aktiveAnordnung by session.signaling.aktiveAnordnung.collectAsState()
    // Gitter und Bühne neben der Maske in Bild und Ton.
    val anordnungTools = anordnungWerkzeuge(session, aktiveAnordnung)
    // Both view models are obtained with hiltViewModel here, so the lobby dialog, the duel binding
    // and the duet layer all work on the same BattleViewModel instance.
    val battleVm: BattleViewModel = hiltViewModel()
    val einladungVm: StreamEinladungViewModel = hiltViewModel()

    // Heartbeat and live stats run while the stream is live or reconnecting.
    LaunchedEffect(streamState) {
        if (streamState == StreamSession.StreamState.LIVE || streamState == StreamSession.StreamState.RECONNECTING) {
            // The effect restarts on every state change, so startHeartbeat is called again on each
            // switch into LIVE or RECONNECTING, e.g. three times for LIVE, RECONNECTING and LIVE
            // again.
            viewModel.startHeartbeat()
        }
    }
    // Chat (die letzten 50), vorgelesen und als Laufschrift: die Chat-Stimme (HostStreamChatCollector).
    val chatStimme = rememberHostChatStimme(session, chatMessages, werkzeuge.besucher)
    // Keyed on the view model, so one collector lives for the whole screen and shows each emitted
    // text as a short toast.
    LaunchedEffect(viewModel) {
        viewModel.toast.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    // Kamera-Anfragen und gehobene Hände der Zuschauer landen in den Listen des Gäste-Blatts (je Gast einmal).
    LaunchedEffect(session) {
        // A request is added only when no request is waiting and no camera is live under the same
        // key; a request whose key is null fails both checks and is always added.
        session.signaling.guestCamRequests.collect { req ->
            val key = guestCamKey(req)
            if (!hasWaitingGuestCam(guestCamPips, key) && !hasLiveGuestCam(guestLkCams, key)) guestCamPips.add(req)
        }
    }
    LaunchedEffect(session) {
        // Any earlier hand of the same guest, matched by key or socket id, is removed first, so
        // the list keeps only the newest event per guest.
        session.signaling.handRaisedEvents.collect { h ->
            removeHandRaisedFor(handRaisedNotifications, guestCamKey(h), h.socketId)
            handRaisedNotifications.add(h)
        }
    }
    // Battle-Events des Servers speisen den Kampf-Zustand des Hosts (BattleEventCollector).
    val showBattleLobby = remember { mutableStateOf(false) }
    // Triple of invite data from the battle events; the duel binding reads it together with the
    // lobby flag.
    val incomingInvite = remember { mutableStateOf<Triple<String, String, String>?>(null) }
    val duellWinner = remember { mutableStateOf<String?>(null) }
    val duellDraw = remember { mutableStateOf(false) }
    val showDuellResult = remember { mutableStateOf(false) }
    // Second counters for the warm-up and the opponent intro, counted by BattleEventCollector.
    val warmupSecondsLeft = remember { mutableIntStateOf(0) }
    val introOpponent = remember { mutableStateOf<String?>(null) }
    val introSecondsLeft = remember { mutableIntStateOf(0) }
    // Remembers that this screen already queued the host, so a later switch back into LIVE does
    // not queue again.
    val lobbyBetreten = remember { mutableStateOf(false) }
    // Das Duell-Team (Co-Hosts einladen), solange ein Duell läuft.
    val coHostBlatt = remember { mutableStateOf(false) }
    // Opens the duet choice; the duet tool in the menu sets it and HostDuellAnbindung receives it.
    val duettWahl = remember { mutableStateOf(false) }
    // The key is a Boolean, so this effect re-runs only when the stream enters or leaves LIVE, not
    // on every state change.
    LaunchedEffect(streamState == StreamSession.StreamState.LIVE) {
        // Only the first time live: a reconnect doesn't queue the host again.
        if (streamState == StreamSession.StreamState.LIVE && lobby.isNotBlank() && !lobbyBetreten.value) {
            // The flag is set before joinQueue so that a recomposition during the call cannot
            // queue twice.
            lobbyBetreten.value = true
            battleVm.joinQueue(lobby)
            // The lobby dialog opens right after queueing; it stays hidden while a duel is ACTIVE.
            showBattleLobby.value = true
        }
    }
    LaunchedEffect(session) {
        // One collector object receives all battle events and writes into the state holders passed
        // to it, including the coroutine scope for its timed steps.
        session.signaling.battleEvent.collect(
            BattleEventCollector(
                session, scope, battleState, showBattleLobby, incomingInvite, duellWinner, duellDraw,
                showDuellResult, warmupSecondsLeft, introOpponent, introSecondsLeft,
            )
        )
    }
    // Der Selbstcheck des Hosts (JOBS 62): 3 s nach dem Start, dann nach jeder Wiederverbindung.
    de.quaririx.app.ui.screens.watch.HostSelbstcheck(session, streamState, battleState.value)
    // Plattform-Sticker aus den Stream-Effekten (StreamEffectCollector); StickerExpiryJob räumt ihn ab.
    val activePlatformSticker = remember { mutableStateOf<de.quaririx.app.ui.gifts.PlatformStickerEvent?>(null) }
    // Gift overlay that the sticker expiry job clears along with the sticker.
    val activeGiftOverlay = remember { mutableStateOf<de.quaririx.app.ui.gifts.GiftOverlayEvent?>(null) }
    LaunchedEffect(session) {
        // StreamEffectCollector turns stream effects into the active platform sticker shown by the
        // effects layer.
        session.signaling.streamEffects.collect(StreamEffectCollector(viewModel, activePlatformSticker))
    }
    // Keyed on the sticker id, so a new sticker cancels the expiry job of the old one and starts a
    // fresh one; a null id also restarts the job.
    LaunchedEffect(activePlatformSticker.value?.id) {
        StickerExpiryJob(activePlatformSticker, activeGiftOverlay).run()
    }
    // The returned combo state feeds DuellComboKapsel in the overlay; the chat voice's
    // text-to-speech is passed along for spoken gift output.
    val geschenkCombo = HostGeschenkAnimation(session, chatStimme.tts, streamGiftCount, activeGiftOverlay, activePlatformSticker)
    // Gäste-Modus und Gast-Ebene folgen dem Stand des Servers.
    LaunchedEffect(session) { session.signaling.gaesteErlaubt.collect { guestsAllowed.value = it } }
    LaunchedEffect(session) { session.signaling.guestLayer.collect { guestCamLayer.value = HostGuestCamLayer.fromWire(it) } }
    // Der letzte Schenker: ihm gilt ein gesprochenes „danke“ (Shoutout-Erkennung).
    LaunchedEffect(session) {
        // Gifts without a sender name are skipped, so the last named gifter stays the target of
        // the spoken thanks.
        session.signaling.giftReceived.collect { gift -> if (gift.fromUsername.isNotBlank()) lastGifter.value = gift.fromUsername }
    }
    // Shoutout-Erkennung: solange live und das Mikrofon an ist, hört die Spracherkennung mit;
    // „danke“ dankt dem letzten Schenker, ein genannter Zuschauername bekommt einen Shoutout.
    val viewerNames = remember(peers) { peers.map { it.username }.filter { it.isNotBlank() } }
    // Any change of these four keys disposes the current recognizer and starts a new one with the
    // current gifter and names.
    DisposableEffect(streamState, micMuted, lastGifter.value, viewerNames) {
        // Listening needs all three: the stream is LIVE, the mic is not muted and RECORD_AUDIO has
        // been granted; muting the mic therefore also stops recognition.
        val hoeren = streamState == StreamSession.StreamState.LIVE && !micMuted &&
            context.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED
        // Kept outside the branches so onDispose can cancel a delayed start that has not yet run.
        var startJob: Job? = null
        val ergebnis: DisposableEffectResult = if (!hoeren) {
            // When not listening, a no-op result keeps the dispose path the same for both
            // branches.
            ShoutoutDisposeNoop()
        } else {
            // A mutable holder, so the recognizer created later by the delayed start is visible to
            // the disposable created now.
            val recognizer = Ref.ObjectRef<SpeechRecognizer?>()
            startJob = scope.launch {
                // The two lambdas send a gift thanks to the gifter or a shoutout to a named viewer
                // through the signaling object.
                shoutoutDelayedStart(
                    recognizer, context, lastGifter.value, scope, viewerNames,
                    { gifter -> session.signaling.emitGiftThanks(gifter) },
                    { name -> session.signaling.emitShoutout(name) },
                )
            }
            ShoutoutRecognizerDisposable(recognizer)
        }
        // The pending start is cancelled before the result is disposed, so both the job and the
        // recognizer holder are released on every key change and on leaving.
        onDispose {
            startJob?.cancel()
            ergebnis.dispose()
        }
    }
    // Im Hintergrund läuft eine 20-s-Frist; die Rückkehr in den Vordergrund hebt sie auf.
    DisposableEffect(lifecycleOwner) {
        // Lifecycle observer for the background timeout: ON_STOP arms the timer and ON_START
        // disarms it.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // No timer is armed once an end was triggered, since the stream is already being
                // closed.
                Lifecycle.Event.ON_STOP -> if (!hostStreamEndTriggered.value) {
                    // An older timer is cancelled first, so two ON_STOP events in a row never
                    // leave two timers running.
                    hostBackgroundEndJob.value?.cancel()
                    hostBackgroundEndJob.value = scope.launch {
                        // The timeout gets the same state as the other end paths, including the
                        // job holder itself, so it can end the stream through the shared guard.
                        watchBackgroundTimeout(
                            viewModel, guestLkCams, guestCamPips, session, chatMessages,
                            hostStreamEndTriggered, hostBackgroundEndJob, handRaisedNotifications,
                            selectedPipIdentity, viewerCount, likes, duration, streamGiftCount, streamEarned,
                        )
                    }
                }
                Lifecycle.Event.ON_START -> {
                    hostBackgroundEndJob.value?.cancel()
                    // Cleared after cancelling, so the end path does not cancel a job that is
                    // already finished.
                    hostBackgroundEndJob.value = null
                }
                else -> Unit
            }
        }
        // Added in the effect and removed in onDispose, so a new lifecycle owner gets a fresh
        // observer and the old one is not kept.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Bild-im-Bild und Vordergrunddienst; „Beenden“ am Fenster beendet den Stream wie der Knopf.
    val imPip = HostPip(session) {
        // Ending from the window uses the shared end path with its own reason, so the guard blocks
        // a second end from the button or the timer.
        endHostStreamAndLeave(
            viewModel, guestLkCams, guestCamPips, session, chatMessages, hostStreamEndTriggered,
            hostBackgroundEndJob, handRaisedNotifications, selectedPipIdentity, viewerCount, likes,
            duration, streamGiftCount, streamEarned, reason = "android_host_pip_end",
        )
    }
    // Endet der eigene Live von außen (ein Moderator, der Server), endet der Screen wie mit „Beenden“.
    LaunchedEffect(session) {
        session.signaling.streamEnded.collect { ende ->
            if (ende.roomId.isNotBlank() && !ende.roomId.equals(session.currentRoomId, ignoreCase = true)) return@collect
            endHostStreamAndLeave(
                viewModel, guestLkCams, guestCamPips, session, chatMessages, hostStreamEndTriggered,
                hostBackgroundEndJob, handRaisedNotifications, selectedPipIdentity, viewerCount, likes,
                duration, streamGiftCount, streamEarned, reason = "android_remote_end",
            )
        }
    }

    // Children of this Box are drawn in order, so the camera preview lies at the bottom and every
    // later layer draws on top of it.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        HostLiveKitVorschau(session, Modifier.fillMaxSize())
        // Effects are paused while in picture-in-picture; the finish callback clears the sticker
        // only if its id is still current, so an older effect that ends late cannot clear a newer
        // one.
        de.quaririx.app.ui.gifts.StreamFxEbene(
            event = activePlatformSticker.value,
            roomId = session.currentRoomId,
            pausiert = imPip,
            modifier = Modifier.fillMaxSize(),
        ) { id -> if (activePlatformSticker.value?.id == id) activePlatformSticker.value = null }
        // The chosen filter is drawn as a layer over the preview here; the filter sheet also sends
        // it to the LiveKit host.
        HostFilterUeberlagerung(activeFilter.value)
        HostRealityEbene(session)
        // Guest tiles get the view model's avatar lookup by function reference.
        if (!imPip) HostStreamGuests(session, guestLkCams, guestCamPips, handRaisedNotifications, selectedPipIdentity, viewModel::gastAvatarUrl)
        if (!imPip) HostLaufschrift(chatStimme.danmakuMessages)
        // Im Bild-im-Bild-Fenster bleibt nur die Vorschau.
        if (!imPip) {

        // Die Duell-Bühne, solange ein Duell läuft (Punkte aus den Battle-Events); danach sein Ergebnis.
        battleState.value?.takeIf { it.status == de.quaririx.app.data.model.BattleStatus.ACTIVE }?.let { duell ->
            WellenDuellOverlay(
                state = duell, raum = session.currentRoomId.orEmpty(), obenAbstand = duellObenHost(),
                isHostMode = true, onEndBattle = { session.signaling.emitBattleEnd(duell.battleId) },
                loadOpponentConfig = viewModel::getOpponentConfig,
            )
        }
        // The result is centred in the Box and shown while its flag is set, independent of the
        // duel status.
        if (showDuellResult.value) DuellErgebnis(duellWinner.value, duellDraw.value, Modifier.align(Alignment.Center))
        HostGluecksGewinn(session.signaling)
        // The combo capsule is given no top offset here.
        DuellComboKapsel(geschenkCombo.value, oben = null)

        // Kopfzeile: Titel, Zuschauer, Dauer und Schließen.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.Black.copy(alpha = 0.45f))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            ) {
                // A blank live title falls back to the generic start-stream text.
                Text(
                    session.liveTitel.ifBlank { AppTexte.s(R.string.streams_start_stream) },
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // While connecting or reconnecting the line shows a status text; in every other
                // state it shows viewers, likes and formatted duration, e.g. "👁 12  ·  ❤️ 40  ·  ⏱
                // 3:05".
                Text(
                    when (streamState) {
                        StreamSession.StreamState.CONNECTING -> AppTexte.s(R.string.hostbody_signal_building)
                        StreamSession.StreamState.RECONNECTING -> AppTexte.s(R.string.hostbody_reconnecting)
                        else -> "👁 ${viewerCount.value}  ·  ❤️ ${likes.value}  ·  ⏱ ${formatDuration(duration.value)}"
                    },
                    color = Color.White.copy(alpha = 0.75f),
                    fontSize = 11.sp,
                    modifier = Modifier.clickable { showStats.value = !showStats.value; showPublikum.value = showStats.value },
                )
            }
            // The co-host sheet can be opened only while a duel is ACTIVE; the sheet itself also
            // needs battleState to be non-null.
            if (battleState.value?.status == de.quaririx.app.data.model.BattleStatus.ACTIVE) {
                TextButton(onClick = { coHostBlatt.value = true }) { Text(stringResource(R.string.duellcohostinv_sheet_title), color = Color.White) }
            }
            Spacer(Modifier.width(8.dp))
            // The close button only opens the confirm dialog; the stream ends from the dialog's
            // confirm button.
            IconButton(
                onClick = { showEndDialog.value = true },
                modifier = Modifier.size(40.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.45f)),
            ) { Icon(Icons.Filled.Close, contentDescription = AppTexte.s(R.string.hostbody_end), tint = Color.White) }
        }

        // Bottom column with stats, poll target, chat and controls, spaced 8dp apart and kept
        // above the navigation bar.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (showStats.value) {
                // Height is capped at 220dp so the stats list scrolls instead of pushing the chat
                // off screen.
                LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 220.dp)) {
                    // The like overview adds its own items before the stats item.
                    hostLikeUebersicht(hostLikes, likes.value)
                    item {
                        // The stats item gets the State objects, so its values follow the live
                        // counters.
                        with(HostStreamStatsItem(duration, viewerCount, likes, streamEarned, walletFunken, walletRunen)) { Content() }
                    }
                    // Am Fuß: den Stream teilen oder beenden (das Beenden fragt wie das ✕ erst nach).
                    item { with(HostStreamShareItem(context) { showEndDialog.value = true }) { Content() } }
                }
            }
            HostUmfrageZielAnzeige(session)
            HostStreamChat(
                chatMessages, onMessageUser, handRaisedNotifications, battleState, scope, session,
                guestCamPips, guestLkCams,
            )
            // Control row; each media button passes its own index to MediaToggleAction.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // Mic and camera buttons show the off icon and a red background when muted or off.
                HostRoundButton(if (micMuted) Icons.Filled.MicOff else Icons.Filled.Mic, micMuted, MediaToggleAction(session, 0))
                HostRoundButton(if (camOff) Icons.Filled.VideocamOff else Icons.Filled.Videocam, camOff, MediaToggleAction(session, 1))
                HostRoundButton(Icons.Filled.Cameraswitch, false, MediaToggleAction(session, 2))
                // The admin button only sets the flag; the panel is drawn outside the Box.
                HostRoundButton(Icons.Filled.AdminPanelSettings, false) { showAdminPanel.value = true }
                // Anordnung (Live-Maske), Einladen und das Untermenü mit Effekten und Gästen.
                HostRoundButton(Icons.Filled.Dashboard, false) { zusatz.maske = true }
                HostRoundButton(Icons.Filled.PersonAdd, false) { showInviteDialog.value = true }
                // The more button toggles the bottom menu and is highlighted while the menu is
                // open.
                HostRoundButton(Icons.Filled.MoreHoriz, showHostBottomMenu.value) { showHostBottomMenu.value = !showHostBottomMenu.value }
            }
        }
        }

        // Moderation des Chats (Gepinntes, Profile), „Welle machen“ und die Duett-Kapsel.
        HostChatModerationEbene(session.signaling)
        // The join banner is hidden in picture-in-picture; it reads the visitors kept in the tool
        // state.
        if (!imPip) HostBeitrittsEinblendung(werkzeuge)
        // The likes layer stays composed in picture-in-picture and only gets the hidden flag.
        HostLikesEbene(session, viewModel, hostLikes, verborgen = imPip)
        HostWelleMachenEbene(session, viewModel, chatOffen = false)
        // Das Geschenkspiel des eigenen Raums (mit dem Orbit); der Host schaltet es im Untermenü.
        if (!imPip) GeschenkSpielHostEbene()
        // The duet layer is composed in every mode but is switched off in picture-in-picture.
        HostDuettEbene(
            streamSession = session,
            viewModel = viewModel,
            battleVm = battleVm,
            aktiveAnordnungWire = aktiveAnordnung,
            enabled = !imPip,
            waehleAnordnung = {},
            onPartner = {},
        )
        // Binds lobby, invite and duet choice to the battle view model; it also receives the
        // picture-in-picture flag.
        HostDuellAnbindung(session, battleVm, battleState.value, showBattleLobby, incomingInvite, duettWahl, imPip)

        // The menu slides in from below by its own full height and never shows in
        // picture-in-picture.
        AnimatedVisibility(
            visible = showHostBottomMenu.value && !imPip,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically { it },
            exit = slideOutVertically { it },
        ) {
            Column {
                // Das Werkzeugmenü des Hosts (HostWerkzeugMenue) über dem Untermenü (Effekte, Gäste, Verwaltung).
                val schliessen = { showHostBottomMenu.value = false }
                HostWerkzeugMenue(
                    Modifier.weight(1f, fill = false),
                    topTools = hostLiveWerkzeuge(werkzeuge, session, schliessen),
                    bildTonTools = hostBildTonWerkzeuge(session, micMuted, camOff) { schliessen(); zusatz.maske = true } + anordnungTools,
                    creatorAlle = listOfNotNull(
                        fskShowWerkzeug({ art -> schliessen(); zusatz.showArt = art; zusatz.show = true }),
                        duettWerkzeug { schliessen(); duettWahl.value = true },
                        streamFxWerkzeug { schliessen(); showStreamFx.value = true },
                    ),
                    einstellungTools = listOf(hostPulsWerkzeug(hostLikes), laufschriftWerkzeug(chatStimme)),
                    endeTool = hostEndeWerkzeug { schliessen(); showEndDialog.value = true },
                    schliessen = schliessen,
                ) { HostVorlesenAbschnitt(chatStimme) }
                // The visibility helper is built with its flags and then invoked with the
                // AnimatedVisibility scope as receiver.
                HostBottomMenuVisibility(showHostBottomMenu, showEffectsSheet, showGuestsBeamSheet, showAdminPanel)(this@AnimatedVisibility)
            }
        }
    }

    // The stream FX sheet is driven by its own flag, which the FX tool in the menu sets.
    HostStreamFxBlatt(session, showStreamFx)
    // Sheets are composed outside the Box, so they overlay the whole screen.
    if (showEffectsSheet.value) {
        val dismiss = { showEffectsSheet.value = false }
        ModalBottomSheet(onDismissRequest = dismiss, containerColor = Color(0xFF101018)) {
            StreamEffectsSheetBody(
                onOpenFilters = { showEffectsSheet.value = false; showFilterSheet.value = true },
                lastSentEffect = lastSentEffect.value,
                onSendEffect = { preset ->
                    session.signaling.emitStreamEffect(
                        preset.effectId, preset.label, preset.icon, preset.colorHex,
                        preset.durationMs, preset.intensity, null,
                    )
                    lastSentEffect.value = "${preset.icon} ${preset.label}"
                },
                onDismiss = dismiss,
                activeFilter = activeFilter.value,
            ).content(this)
        }
    }

    if (showFilterSheet.value) {
        ModalBottomSheet(onDismissRequest = { showFilterSheet.value = false }, containerColor = Color(0xFF101018)) {
            NewFilterBottomSheetContent(
                activeFilter = activeFilter.value,
                filtersInCategory = ALL_APP_FILTERS.filter { it.category == selectedFilterCategory.value },
                onFilterSelect = { filter ->
                    activeFilter.value = filter
                    session.liveKitHost.setHostFilter(filter.id, filter.matrix?.values)
                    session.signaling.emitHostFilterChange(filter.id, filter.name, filter.icon)
                },
                selectedCategory = selectedFilterCategory,
            )(this)
        }
    }

    if (showGuestsBeamSheet.value) {
        // Active guests are peers with a camera whose role is not "host" in any case, paired as
        // peer id and display name, falling back to the username when the name is blank.
        val activeGuests = peers
            .filter { it.hasCam && !it.role.equals("host", ignoreCase = true) }
            .map { it.peerId to it.displayName.ifBlank { it.username } }
        ModalBottomSheet(onDismissRequest = { showGuestsBeamSheet.value = false }, containerColor = Color(0xFF101018)) {
            HostGuestsBeamSheetContent(
                guestsAllowed = guestsAllowed.value,
                onGuestsAllowedChange = { erlaubt ->
                    guestsAllowed.value = erlaubt
                    scope.launch { session.signaling.setGuestMode(erlaubt) }
                },
                offenerBeitritt = offenerBeitritt,
                offenerBeitrittSendet = offenerBeitrittSendet.value,
                onOffenerBeitrittChange = { neu ->
                    offenerBeitrittSendet.value = true
                    scope.launch { toggleOpenJoin(session, neu, offenerBeitrittSendet, context) }
                },
                guestCamLayer = guestCamLayer.value,
                onGuestCamLayerChange = { layer ->
                    guestCamLayer.value = layer
                    scope.launch { session.signaling.setGuestLayer(layer.wireValue) }
                },
                camRequests = guestCamPips,
                handRaised = handRaisedNotifications,
                onApproveCam = { req ->
                    scope.launch { session.signaling.grantCam(req.peerId, req.username) }
                    guestCamPips.remove(req)
                },
                onDenyCam = { req ->
                    scope.launch { denyCamFromHost(session, req) }
                    guestCamPips.remove(req)
                },
                onApproveHand = { h -> nimmHandAn(handRaisedNotifications, scope, guestCamPips, session, guestLkCams, h) },
                onDismissHand = { h -> removeHandRaisedFor(handRaisedNotifications, guestCamKey(h), h.socketId) },
                activeGuests = activeGuests,
                onMuteGuest = { id, muted -> session.signaling.muteGuest(id, muted) },
                onRemoveGuest = { id -> scope.launch { session.signaling.denyCam(id) } },
                mutedGuests = mutedGuests,
            )
        }
    }

    // Show (18+) oder Ticket im laufenden Live starten.
    if (zusatz.show) FskShowStartDialog(onDismiss = { zusatz.show = false }, art = zusatz.showArt)
    // The tool dialogs also receive the invite flag, so a tool can open the invite dialog.
    HostLiveWerkzeugDialoge(werkzeuge, session, showInviteDialog)

    // Anordnung der Live-Maske: die Wahl geht an den Server; erst bei Erfolg schließt der Dialog.
    if (zusatz.maske) {
        // The dialog's own close button and dismissing both just clear the flag; sending goes
        // through onWahl.
        AlertDialog(
            onDismissRequest = { zusatz.maske = false },
            containerColor = Color(0xFF16122A),
            titleContentColor = Color.White,
            textContentColor = Color.White,
            title = { Text(stringResource(R.string.hostscr_mask_change_title)) },
            text = {
                HostMaskeDialogContent(
                    sendet = zusatz.maskeSendet,
                    aktuell = aktiveMaske.ifBlank { "normal" },
                    onWahl = { masken, label ->
                        zusatz.maskeSendet = true
                        scope.launch { sendeMaske(session, masken, zusatz, context, label) }
                    },
                )
            },
            confirmButton = {
                TextButton(onClick = { zusatz.maske = false }) { Text(stringResource(R.string.streamsetup_close)) }
            },
        )
    }

    // Nutzer in den Stream einladen: Suche, Mehrfachwahl, Einladung über StreamEinladungViewModel.
    if (showInviteDialog.value) {
        // Candidate list, loading and sending flags come from the invite view model as flows.
        val kandidaten by einladungVm.kandidaten.collectAsState()
        val laden by einladungVm.laden.collectAsState()
        val sendet by einladungVm.sendet.collectAsState()
        // Keyed on Unit inside the if, so candidates load each time the dialog opens, and errors
        // show as a toast.
        LaunchedEffect(Unit) { einladungVm.ladeKandidaten { t -> Toast.makeText(context, t, Toast.LENGTH_SHORT).show() } }
        val schliessen = { showInviteDialog.value = false }
        Dialog(onDismissRequest = schliessen) {
            Surface(
                modifier = Modifier.fillMaxWidth().heightIn(max = 560.dp),
                shape = RoundedCornerShape(18.dp),
                color = Color(0xFF12121A),
            ) {
                NutzerWahlDialogContent(
                    kandidaten = kandidaten,
                    laden = laden,
                    onSuche = { q -> einladungVm.ladeKandidaten(q as String?) { t -> Toast.makeText(context, t, Toast.LENGTH_SHORT).show() } },
                    onWahl = {},
                    leerText = stringResource(R.string.hostscr_invite_empty),
                    fussnote = stringResource(R.string.hostscr_invite_footnote),
                    onMehrfach = { namen ->
                        @Suppress("UNCHECKED_CAST")
                        einladungVm.einladen(namen as List<String>) { ok, nachricht ->
                            Toast.makeText(context, nachricht, Toast.LENGTH_LONG).show()
                            // The result message is always shown as a toast; the dialog closes
                            // only when sending succeeded.
                            if (ok) schliessen()
                        }
                    },
                    maxAuswahl = 20,
                    sendet = sendet,
                    titel = stringResource(R.string.hostscr_invite_title),
                    onDismiss = schliessen,
                )()
            }
        }
    }

    // Read once into a local so the null check below also covers its use inside the call.
    val duell = battleState.value
    if (coHostBlatt.value && duell != null) {
        val raum = session.currentRoomId.orEmpty()
        DuellCoHostBlatt(
            battleId = duell.battleId,
            roomId = raum,
            team = duellTeams(duell.battleId).teamFuer(raum) ?: de.quaririx.app.data.model.BattleTeam(raum),
            onDismiss = { coHostBlatt.value = false },
        )
    }

    if (showAdminPanel.value) {
        // The admin panel gets the whole session as its signaling argument.
        AdminPanel(signaling = session, onDismiss = { showAdminPanel.value = false })
    }

    // Ein laufendes Duell verdeckt die Lobby nicht; die Such-Pille öffnet sie wieder.
    if (showBattleLobby.value && battleState.value?.status != de.quaririx.app.data.model.BattleStatus.ACTIVE) {
        // Sending an invite and dismissing both close the lobby; the lobby flag stays in state for
        // the duel binding.
        BattleLobbyDialog(
            onInviteSent = { _, _ -> showBattleLobby.value = false },
            onDismiss = { showBattleLobby.value = false },
            viewModel = battleVm,
        )
    }

    // Confirming ends the stream through HostStreamEndButton with the same state as the other end
    // paths; the dismiss button only closes the dialog.
    if (showEndDialog.value) {
        AlertDialog(
            onDismissRequest = { showEndDialog.value = false },
            title = { Text(AppTexte.s(R.string.hostbody_end_stream_q)) },
            text = { Text(AppTexte.s(R.string.hostbody_end_stream_msg)) },
            confirmButton = {
                HostStreamEndButton(
                    viewModel, session, viewerCount, likes, duration, streamEarned, showEndDialog,
                    guestLkCams, guestCamPips, chatMessages, hostStreamEndTriggered, hostBackgroundEndJob,
                    handRaisedNotifications, selectedPipIdentity, streamGiftCount, isEndingStream,
                )
            },
            dismissButton = { HostStreamEndDialogButton(showEndDialog) },
        )
    }
}

/**
 * Chat des Hosts: die letzten Nachrichten, neueste unten; ein Tipp auf den Namen öffnet die DM, einer auf die Zeile die Karte.
 * Hat der Absender die Hand gehoben, zeigt die Zeile [HostStreamChatItem] mit „✋ Erlauben“.
 */
@Composable
private fun HostStreamChat(
    messages: List<ChatMessage>,
    onMessageUser: (String) -> Unit,
    handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    battleState: MutableState<BattleState?>,
    scope: kotlinx.coroutines.CoroutineScope,
    session: StreamSession,
    guestCamPips: SnapshotStateList<GuestCamRequest>,
    guestLkCams: SnapshotStateList<GuestCamTrackRow>,
) {
    // Scroll state kept across recompositions so the chat can jump to its newest line.
    val listState = rememberLazyListState()
    // Keyed on the list size, so each change in the number of messages scrolls to the last index;
    // an empty list is skipped because index -1 is invalid.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1)
    }
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxWidth(0.8f).heightIn(max = 240.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Items are addressed by index so the hand-raise row can be built with the full list and
        // the same index.
        items(messages.size) { index ->
            val message = messages[index]
            // A line whose writer has an open raised hand is drawn by HostStreamChatItem with its
            // allow action, and return@items skips the plain row.
            if (offeneHandFuerChat(handRaisedNotifications, message) != null) {
                HostStreamChatItem(messages, handRaisedNotifications, battleState, scope, session, guestCamPips, guestLkCams)(this, index)
                return@items
            }
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.Black.copy(alpha = 0.35f))
                    .padding(horizontal = 10.dp, vertical = 5.dp),
            ) {
                // The name is shown in cyan and opens a direct message; lines without a username
                // do nothing when tapped.
                Text(
                    chatDisplayName(message),
                    color = Color(0xFF7DF6FF),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable {
                        if (message.username.isNotBlank()) onMessageUser(message.username)
                    },
                )
                Spacer(Modifier.width(6.dp))
                // A role badge and its spacer appear only when the message has a role.
                message.role?.let { HostChatRollenMarke(it); Spacer(Modifier.width(6.dp)) }
                // A tap on the line opens its writer's card with the moderation row (HostChatModerationEbene).
                Text(chatMessageText(message), color = Color.White, fontSize = 12.sp, modifier = Modifier.clickable { if (message.username.isNotBlank()) HostChatNameSetter(message.username) })
            }
        }
    }
}

/** Runder Knopf der Bedienleiste; ein ausgeschalteter Zustand wird rot hinterlegt. */
@Composable
private fun HostRoundButton(icon: androidx.compose.ui.graphics.vector.ImageVector, aus: Boolean, onClick: () -> Unit) {
    // Fixed 44dp circle; when aus is true the background turns to the live red so off states stand
    // out.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(if (aus) LiveRed.copy(alpha = 0.8f) else Color.Black.copy(alpha = 0.45f)),
    ) { Icon(icon, contentDescription = null, tint = Color.White) }
}

// Host-Stream-Bildschirm: gemeinsame Bausteine der Werkzeug-, Gäste- und Statistik-Listen.

/** Abschnitt des Host-Werkzeugmenüs: Titel, darunter eine Zeile je Werkzeug. */
@Composable
internal fun HostToolSection(title: String, tools: List<LiveTool>) {
    // An empty section draws nothing, not even its title.
    if (tools.isEmpty()) return
    // One column of full-width rows, 6dp apart, under a section title styled like the guest lists.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        HostGuestsBeamSectionTitle(title)
        tools.forEach { tool -> HostToolAction(tool = tool) }
    }
}

/** Eine Werkzeug-Zeile: Symbol und Beschriftung; aktive Werkzeuge sind hinterlegt. */
@Composable
internal fun HostToolAction(tool: LiveTool) {
    // The same shape is used for clipping, background and border, so the border follows the
    // rounded corners.
    val shape = RoundedCornerShape(12.dp)
    // Active tools get a tinted background and a stronger tinted border; inactive ones stay faint
    // white, and the text turns bold.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (tool.active) tool.tint.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f))
            .border(1.dp, if (tool.active) tool.tint.copy(alpha = 0.55f) else Color.White.copy(alpha = 0.08f), shape)
            .clickable(onClick = tool.onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(tool.icon, contentDescription = null, tint = tool.tint, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        Text(
            tool.label,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = if (tool.active) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Schnellzugriff: die wichtigsten Werkzeuge als Kacheln, vier je Reihe. */
@Composable
internal fun HostPackSchnellKacheln(title: String, tools: List<LiveTool>) {
    // As with the sections, an empty tool list draws nothing.
    if (tools.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        HostGuestsBeamSectionTitle(title)
        // Tools are split into rows of four, e.g. six tools give one row of four and one row of
        // two plus two empty cells.
        tools.chunked(4).forEach { reihe ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                reihe.forEach { tool ->
                    val shape = RoundedCornerShape(14.dp)
                    // Each tile takes weight 1 in its row, so four tiles share the width equally.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(shape)
                            .background(if (tool.active) tool.tint.copy(alpha = 0.20f) else Color.White.copy(alpha = 0.07f))
                            .clickable(onClick = tool.onClick)
                            .padding(vertical = 10.dp, horizontal = 4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(tool.icon, contentDescription = null, tint = tool.tint, modifier = Modifier.size(22.dp))
                        Spacer(Modifier.height(6.dp))
                        // Labels may wrap to two lines and are centred under the icon.
                        Text(
                            tool.label,
                            color = Color.White,
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // Empty cells keep the last row's tiles as wide as the ones above.
                repeat(4 - reihe.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** Abschnittstitel in den Gäste-Listen; mit Anzahl, wenn eine übergeben wird. */
@Composable
internal fun HostGuestsBeamSectionTitle(title: String, count: Int? = null) {
    // With a count the title reads e.g. "Guests (3)"; without one it is just the title.
    Text(
        text = if (count != null) "$title ($count)" else title,
        color = Color.White.copy(alpha = 0.72f),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
    )
}

/** Hinweis für einen leeren Abschnitt der Gäste-Listen. */
@Composable
internal fun HostGuestsBeamEmpty(text: String) {
    // Dimmed text with vertical padding stands in for rows that don't exist.
    Text(
        text = text,
        color = Color.White.copy(alpha = 0.45f),
        fontSize = 12.sp,
        modifier = Modifier.padding(vertical = 6.dp),
    )
}

/** Statistik-Kachel: Emoji, Wert und Beschriftung. */
@Composable
internal fun StreamStatCard(
    emoji: String,
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    valueColor: Color = Color.White,
) {
    // The caller's modifier comes first, so its size or weight is applied before the clip and
    // background.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.07f))
            .padding(vertical = 12.dp, horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(emoji, fontSize = 18.sp)
            Spacer(Modifier.height(4.dp))
            // The value is limited to one line; the label is also cut with an ellipsis.
            Text(value, color = valueColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(label, color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Kamera-Vorschau im Host-Stream: holt den CameraX-Provider und bindet, sobald er bereit ist, die
 * Vorschau der Frontkamera an die PreviewView (auf dem Main-Thread).
 */
internal fun hostStreamPreviewBind(context: Context, owner: LifecycleOwner, view: PreviewView) {
    // The provider future is cast to an untyped future so it can be handed to CameraBindRunnable
    // and hostStreamBind.
    @Suppress("UNCHECKED_CAST")
    val future = ProcessCameraProvider.getInstance(context) as ListenableFuture<Any?>
    // The listener runs on the main executor once the future completes; the last argument is
    // passed through to the runnable as given.
    future.addListener(CameraBindRunnable(future, owner, view, 0), ContextCompat.getMainExecutor(context))
}

/**
 * Bindet die Vorschau an den Lebenszyklus von [owner]; vorher gebundene Anwendungsfälle werden
 * gelöst. Ohne passende Kamera bleibt die Vorschau leer, der Fehler wird nur protokolliert.
 */
internal fun hostStreamBind(future: ListenableFuture<Any?>, owner: LifecycleOwner, view: PreviewView) {
    // get returns the provider at once when the future has already completed.
    val provider = future.get() as ProcessCameraProvider
    // The preview is built with the view's surface provider, so frames go straight into the
    // PreviewView.
    val preview = Preview.Builder().build().also { it.setSurfaceProvider(view.surfaceProvider) }
    try {
        // unbindAll releases every use case bound to this provider before binding, so only this
        // front-camera preview stays bound.
        provider.unbindAll()
        // CameraX throws when the selector matches no camera or the use case cannot be bound; the
        // catch below handles that.
        provider.bindToLifecycle(owner, CameraSelector.DEFAULT_FRONT_CAMERA, preview)
    } catch (e: Exception) {
        // The failure is only logged, and the preview stays empty without a crash.
        Log.w("HostStream", "Kamera-Vorschau nicht gebunden: ${e.message}")
    }
}

/** Stream-Dauer in Sekunden als „m:ss“, ab einer Stunde als „h:mm:ss“. */
internal fun formatDuration(seconds: Long): String {
    // Negative input is raised to 0, so -5 prints "0:00".
    val s = seconds.coerceAtLeast(0L)
    val h = s / 3600
    val m = (s % 3600) / 60
    val sek = s % 60
    // Example: 3725 s gives h=1, m=2, sek=5 and "1:02:05"; 75 s gives h=0 and "1:15".
    return if (h > 0) "%d:%02d:%02d".format(h, m, sek) else "%d:%02d".format(m, sek)
}

/**
 * Beendet den Host-Stream genau einmal: Hintergrund-Timer stoppen, Kennzahlen für die
 * Zusammenfassung festhalten und das Ende über das ViewModel melden. Ist der Stream beendet,
 * werden Gast-Kameras, Anfragen und Chat geleert; das Verlassen des Screens folgt dem
 * Session-Zustand.
 */
internal fun endHostStreamAndLeave(
    viewModel: HostStreamViewModel,
    guestLkCams: SnapshotStateList<*>,
    guestCamPips: SnapshotStateList<GuestCamRequest>,
    streamSession: StreamSession,
    chatMessages: SnapshotStateList<ChatMessage>,
    hostStreamEndTriggered: MutableState<Boolean>,
    hostBackgroundEndJob: MutableState<Job?>,
    handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    selectedPipIdentity: MutableState<String?>,
    viewerCount: State<Int>,
    likes: State<Int>,
    duration: State<Long>,
    streamGiftCount: MutableIntState,
    streamEarned: State<Long>,
    reason: String = "android_host_end",
) {
    // A second trigger (button and background timeout racing) does nothing.
    if (hostStreamEndTriggered.value) return
    // The flag is set before any other step, so a trigger that re-enters during the steps below
    // already returns at the guard.
    hostStreamEndTriggered.value = true
    // The background timer is cancelled so it cannot fire after this end.
    hostBackgroundEndJob.value?.cancel()
    hostBackgroundEndJob.value = null
    Log.d("HostStream", "Stream-Ende: $reason")
    // The counters are copied now into the summary, before the lists are cleared; a null room id
    // becomes an empty string.
    val snapshot = PostStreamSummarySnapshot(
        roomId = streamSession.currentRoomId ?: "",
        viewerCount = viewerCount.value,
        likes = likes.value,
        durationSeconds = duration.value,
        giftCount = streamGiftCount.intValue,
        giftCredits = streamEarned.value,
        chatMessages = chatMessages.size,
        guestStreamers = guestLkCams.size,
    )
    // The lambda clears all guest, hand, selection and chat state; the view model decides when it
    // runs.
    viewModel.endStreamWithSummary(snapshot) {
        guestLkCams.clear()
        guestCamPips.clear()
        handRaisedNotifications.clear()
        selectedPipIdentity.value = null
        chatMessages.clear()
    }
}

/**
 * Teilt den laufenden Stream über das Teilen-Blatt: Ziel „live“ für den Raum, mit dem
 * Live-Hinweis als Titel. Ohne Raum gibt es nichts zu teilen.
 */
internal fun hostTeilen(context: Context, roomId: String?) {
    // A null or blank room id gives nothing to share; surrounding spaces are trimmed before
    // sharing.
    val raum = roomId?.trim().orEmpty()
    if (raum.isBlank()) return
    // Shared with no second argument and the live-now text as title.
    LiveTeilen.teilen(context, raum, null, AppTexte.s(R.string.hostbody_share_live_now))
}

/** Pfoten-Symbol der Host-Knöpfe: Ballen und vier Zehen in [tint]. */
@Composable
internal fun pawIcon(size: Dp, tint: Color) {
    // All ovals are placed in fractions of the canvas, so the paw scales with size.
    Canvas(modifier = Modifier.size(size)) {
        val w = this.size.width
        val h = this.size.height
        // Ballen unten mittig, die Zehen im Bogen darüber.
        drawOval(tint, topLeft = Offset(w * 0.22f, h * 0.48f), size = Size(w * 0.56f, h * 0.46f))
        // The four toes are mirrored around the centre: outer toes at 2–22% and 78–98%, inner toes
        // higher at 22–42% and 58–78%.
        drawOval(tint, topLeft = Offset(w * 0.02f, h * 0.30f), size = Size(w * 0.20f, h * 0.26f))
        drawOval(tint, topLeft = Offset(w * 0.22f, h * 0.06f), size = Size(w * 0.20f, h * 0.28f))
        drawOval(tint, topLeft = Offset(w * 0.58f, h * 0.06f), size = Size(w * 0.20f, h * 0.28f))
        drawOval(tint, topLeft = Offset(w * 0.78f, h * 0.30f), size = Size(w * 0.20f, h * 0.26f))
    }
}

/** Beschriftung des Stumm-Knopfs einer Gast-Zeile, wie in [MuteGuestAction]. */
@Composable
internal fun muteGuestLabel(muted: Boolean) {
    // A muted guest shows the unmute text in cyan; otherwise the fixed word "Mute" appears in
    // amber.
    Text(
        if (muted) stringResource(R.string.hostscr_unmute) else "Mute",
        color = if (muted) Color(0xFF7DF6FF) else Color(0xFFFFC857),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** Beschriftung des Entfernen-Knopfs einer Gast-Zeile, wie in [RemoveGuestAction]. */
@Composable
internal fun removeGuestLabel() {
    // Red-toned text matching the deny colour in the request rows.
    Text(
        stringResource(R.string.hostscr_remove),
        color = Color(0xFFFF9BA5),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** Eine Zeile der Beitritts-Einblendung: Avatar (oder Anfangsbuchstabe), Name und Rolle. */
@Composable
internal fun HostViewerJoinRow(join: HostViewerJoinNotice) {
    // A blank display name falls back to the username for both the text and the initial.
    val name = join.displayName.ifBlank { join.username }
    val farbe = hostAvatarFarbe(join.avatarColor)
    Row(verticalAlignment = Alignment.CenterVertically) {
        HostAvatarKreis(join.avatarUrl, name, farbe, 22.dp, 11.sp)
        Spacer(Modifier.width(6.dp))
        Text(name, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // Roles are shown only when they are not blank and not "viewer" in any case, e.g.
        // "moderator" shows and "Viewer" does not.
        if (join.role.isNotBlank() && !join.role.equals("viewer", ignoreCase = true)) {
            Spacer(Modifier.width(6.dp))
            Text(join.role, color = Color(0xFF7DF6FF), fontSize = 10.sp)
        }
    }
}


/** Anfrage-Zeile im Gäste-Blatt: Emoji, Name, Anliegen und die Knöpfe Erlauben/Ablehnen. */
@Composable
internal fun HostBeamRequestRow(
    emoji: String,
    title: String,
    subtitle: String,
    onApprove: () -> Unit,
    onDeny: () -> Unit,
) {
    // The text column takes the free width, so the two buttons stay at their natural size on the
    // right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.07f))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(emoji, fontSize = 18.sp)
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(subtitle, color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        // Deny comes before allow, so allow sits at the far right; each button is clickable text
        // with its own rounded clip.
        Text(
            stringResource(R.string.hostbody_deny_btn),
            color = Color(0xFFFF9BA5),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.clip(RoundedCornerShape(10.dp)).clickable(onClick = onDeny).padding(horizontal = 8.dp, vertical = 6.dp),
        )
        Text(
            stringResource(R.string.hostbody_allow_btn),
            color = Color(0xFF7DF6FF),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.clip(RoundedCornerShape(10.dp)).clickable(onClick = onApprove).padding(horizontal = 8.dp, vertical = 6.dp),
        )
    }
}

/** Zeile der Like-Übersicht: Name, @Nutzername (falls vorhanden) und Anzahl der Likes. */
@Composable
internal fun HostLikeContributorRow(contributor: HostLikeContributor) {
    // The like count stays on the right with weight 1 on the name column.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .padding(horizontal = 12.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(contributor.displayName, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The @username line is left out for blank usernames.
            if (contributor.username.isNotBlank()) {
                Text("@${contributor.username}", color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp, maxLines = 1)
            }
        }
        // The heart count is always shown, starting at 1 for a new contributor.
        Text("❤️ ${contributor.count}", color = Color(0xFFFF6B8B), fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/** Eine live geschaltete Gast-Kamera: LiveKit-Identity und ihre Videospur. */
internal typealias GuestCamTrackRow = Pair<String, io.livekit.android.room.track.RemoteVideoTrack>

/**
 * Schlüssel eines Gasts über Identity, Peer-Id oder Name hinweg: ohne „@“ und ohne das „guest_cam_“
 * der LiveKit-Identity, ohne Leerraum, klein geschrieben; leer ergibt null.
 */
internal fun guestCamKey(id: String?): String? =
    id?.trim()?.removePrefix("@")?.lowercase()?.removePrefix("guest_cam_")?.takeIf { it.isNotBlank() }

/** Schlüssel einer Kamera-Anfrage: der Nutzername, sonst die Peer-Id. */
internal fun guestCamKey(request: GuestCamRequest): String? =
    guestCamKey(request.username) ?: guestCamKey(request.peerId)

/** Schlüssel einer gehobenen Hand: der Name, sonst die Socket-Id. */
internal fun guestCamKey(event: HandRaisedEvent): String? =
    guestCamKey(event.name) ?: guestCamKey(event.socketId)

/** Ob für [key] schon eine Gast-Kamera live ist; die Liste führt Identity oder Teilnehmer zuerst. */
internal fun hasLiveGuestCam(cams: List<Pair<Any?, *>>, key: String?): Boolean =
    key != null && cams.any { (wer, _) ->
        when (wer) {
            is String -> guestCamKey(wer) == key
            is io.livekit.android.room.participant.Participant -> guestCamKey(wer.identity?.value) == key
            else -> false
        }
    }

/** Ob für [key] schon eine Kamera-Anfrage wartet. */
internal fun hasWaitingGuestCam(pips: List<GuestCamRequest>, key: String?): Boolean =
    key != null && pips.any { guestCamKey(it) == key }

/** Entfernt die wartenden Kamera-Anfragen dieses Gasts: nach Schlüssel, Peer-Id oder Name. */
internal fun removeWaitingGuestCamFor(
    pips: SnapshotStateList<GuestCamRequest>,
    key: String?,
    identity: String? = null,
    name: String? = null,
) {
    // A request is removed when any one check matches: the same key, peer id equal to identity, or
    // username equal to name; null arguments switch their check off.
    pips.removeAll {
        (key != null && guestCamKey(it) == key) ||
            (identity != null && it.peerId == identity) ||
            (name != null && it.username == name)
    }
}

/** Entfernt die gehobenen Hände dieses Gasts: nach Schlüssel oder Socket-Id. */
internal fun removeHandRaisedFor(
    hands: SnapshotStateList<HandRaisedEvent>,
    key: String?,
    socketId: String? = null,
) {
    // Hands match by guest key or exact socket id; with both arguments null nothing is removed.
    hands.removeAll {
        (key != null && guestCamKey(it) == key) || (socketId != null && it.socketId == socketId)
    }
}

/** Eine Aktionszeile im Gast-Blatt: Emoji und Beschriftung in [farbe], die ganze Zeile tippbar. */
@Composable
internal fun HostPipRow(emoji: String, label: String, farbe: Color = Color.White, onClick: () -> Unit) {
    // The whole row is one tap target, clipped so the ripple keeps rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(emoji, fontSize = 18.sp)
        Spacer(Modifier.width(12.dp))
        Text(label, color = farbe, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/** Inhalt des Stumm-Knopfs für einen Gast mit gehobener Hand: Symbol und „Stumm“/„Ton an“. */
@Composable
internal fun RowScope.HostStreamScreenButtonArrow(guestMuted: MutableState<Boolean>) {
    // The icon and text name the action a tap performs: a muted guest shows the volume-up icon and
    // the unmute text.
    Icon(
        if (guestMuted.value) Icons.AutoMirrored.Filled.VolumeUp else Icons.AutoMirrored.Filled.VolumeOff,
        contentDescription = null,
        tint = Color.White,
        modifier = Modifier.size(16.dp),
    )
    Spacer(Modifier.width(6.dp))
    Text(
        if (guestMuted.value) AppTexte.s(R.string.hostbody_unmute_btn) else AppTexte.s(R.string.hostbody_mute_btn),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** Inhalt des Stumm-Knopfs für einen Gast mit Kamera: Mikrofon-Symbol und „Stumm“/„Ton an“. */
@Composable
internal fun RowScope.HostStreamScreenButtonArrowAlt(guestMuted: MutableState<Boolean>) {
    // Same logic with mic icons: a muted guest shows the plain mic and the unmute text.
    Icon(
        if (guestMuted.value) Icons.Filled.Mic else Icons.Filled.MicOff,
        contentDescription = null,
        tint = Color.White,
        modifier = Modifier.size(16.dp),
    )
    Spacer(Modifier.width(6.dp))
    Text(
        if (guestMuted.value) AppTexte.s(R.string.hostbody_unmute_btn) else AppTexte.s(R.string.hostbody_mute_btn),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}


/** Avatar colour from its hex, or the default violet when missing or unparsable. */
private fun hostAvatarFarbe(hex: String?): Color =
    hex?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() } ?: Color(0xFF6C63FF)

/** Round avatar: the picture, or the name's first letter on the avatar colour. */
@Composable
private fun HostAvatarKreis(url: String?, name: String, farbe: Color, size: Dp, fontSize: TextUnit) {
    // The background colour stays visible behind the letter and around an image that is still
    // loading.
    Box(
        modifier = Modifier.size(size).clip(CircleShape).background(farbe),
        contentAlignment = Alignment.Center,
    ) {
        // A non-blank URL loads the picture cropped into the circle; otherwise the name's first
        // letter is shown in upper case, and an empty name shows nothing.
        if (!url.isNullOrBlank()) {
            AsyncImage(
                model = url,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(size).clip(CircleShape),
            )
        } else {
            Text(name.take(1).uppercase(), color = Color.White, fontSize = fontSize, fontWeight = FontWeight.Bold)
        }
    }
}

/** Zeile der Besucher-Übersicht: Avatar, Name, @Nutzername, Chat-Anzahl und ob noch online. */
@Composable
internal fun HostVisitorRow(visitor: HostStreamVisitor) {
    // Blank display names fall back to the username, as in the join rows.
    val name = visitor.displayName.ifBlank { visitor.username }
    val farbe = hostAvatarFarbe(visitor.avatarColor)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HostAvatarKreis(visitor.avatarUrl, name, farbe, 32.dp, 13.sp)
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(name, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (visitor.username.isNotBlank()) {
                Text("@${visitor.username}", color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp, maxLines = 1)
            }
        }
        // The chat count and its spacer appear only after at least one counted contact.
        if (visitor.chatCount > 0) {
            Text("💬 ${visitor.chatCount}", color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp)
            Spacer(Modifier.width(8.dp))
        }
        // An 8dp dot, green while online and faint white otherwise.
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(if (visitor.isOnline) Color(0xFF22C55E) else Color.White.copy(alpha = 0.25f)),
        )
    }
}

/**
 * Nimmt eine gehobene Hand an: der Gast bekommt die Kamera-Freigabe, steht (einmal) in den
 * wartenden Anfragen, und seine Hand verschwindet aus den Hinweisen.
 */
internal fun nimmHandAn(
    handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    scope: kotlinx.coroutines.CoroutineScope,
    guestCamPips: SnapshotStateList<GuestCamRequest>,
    streamSession: StreamSession,
    guestLkCams: List<Pair<Any?, *>>,
    h: HandRaisedEvent,
) {
    // The grant is sent in the background with the hand's socket id and name.
    scope.launch { streamSession.signaling.grantCam(h.socketId, h.name) }
    // The key is built once and used both for the dedupe and for removing the hand.
    val key = guestCamKey(h)
    // No second request is added when one is waiting or a camera is already live under the same
    // key.
    if (!hasWaitingGuestCam(guestCamPips, key) && !hasLiveGuestCam(guestLkCams, key)) {
        guestCamPips.add(GuestCamRequest(h.socketId, h.name))
    }
    // Every hand of this guest goes, matched by key or socket id.
    removeHandRaisedFor(handRaisedNotifications, key, h.socketId)
}

/**
 * Merkt sich einen Besucher des Streams (Schlüssel: Nutzername, sonst Socket-Id, sonst Anzeigename).
 * Ein bekannter Besucher wird aufgefrischt; [countViewer] zählt den Kontakt als Chat-Beitrag.
 */
internal fun rememberVisitor(
    visitors: SnapshotStateList<HostStreamVisitor>,
    socketId: String = "",
    username: String,
    displayName: String,
    avatarUrl: String? = null,
    avatarColor: String? = null,
    role: String? = null,
    joinedAt: Long? = null,
    lastSeenAt: Long? = null,
    watchedSeconds: Long? = null,
    online: Boolean? = null,
    countViewer: Boolean = false,
) {
    // The key is built from the username, then the socket id, then the display name; if all three
    // are blank the call records nothing.
    val key = guestCamKey(username) ?: guestCamKey(socketId) ?: guestCamKey(displayName) ?: return
    // The time used for this sighting is the given last-seen time, else the join time, else the
    // current clock.
    val jetzt = lastSeenAt ?: joinedAt ?: System.currentTimeMillis()
    val idx = visitors.indexOfFirst { it.key == key }
    // A new visitor defaults to role "viewer", online true and one chat entry only when
    // countViewer is set.
    if (idx < 0) {
        visitors.add(
            HostStreamVisitor(
                key = key,
                displayName = displayName.ifBlank { username },
                username = username,
                avatarUrl = avatarUrl,
                avatarColor = avatarColor,
                role = role.orEmpty().ifBlank { "viewer" },
                firstSeenAt = joinedAt ?: jetzt,
                lastSeenAt = jetzt,
                chatCount = if (countViewer) 1 else 0,
                isOnline = online ?: true,
            ),
        )
    } else {
        val alt = visitors[idx]
        // Known visitors keep old fields when the new ones are blank or null, and lastSeenAt takes
        // the maximum, so an older event can't move it back.
        visitors[idx] = alt.copy(
            displayName = displayName.ifBlank { alt.displayName },
            username = username.ifBlank { alt.username },
            avatarUrl = avatarUrl ?: alt.avatarUrl,
            avatarColor = avatarColor ?: alt.avatarColor,
            role = role?.takeIf { it.isNotBlank() } ?: alt.role,
            lastSeenAt = maxOf(alt.lastSeenAt, jetzt),
            chatCount = alt.chatCount + if (countViewer) 1 else 0,
            isOnline = online ?: alt.isOnline,
        )
    }
    // Watch time is not tracked per visitor here; a value only marks the visitor as seen.
    if (watchedSeconds != null && watchedSeconds > 0) Log.d("HostStream", "Besucher $key: ${watchedSeconds}s")
}

/**
 * Zählt ein Like von [sender] in der Like-Übersicht: bekannte Absender (ohne Groß-/Kleinschreibung)
 * werden hochgezählt, neue mit dem Anzeigenamen aus den Besuchern angelegt.
 */
internal fun rememberLikeContributor(
    streamVisitors: List<HostStreamVisitor>,
    likeContributors: SnapshotStateList<HostLikeContributor>,
    sender: String,
) {
    // The sender's key folds case, a leading "@" and spaces, so "@Anna" and "anna" add to the same
    // count; a blank sender is skipped.
    val key = guestCamKey(sender) ?: return
    val jetzt = System.currentTimeMillis()
    val idx = likeContributors.indexOfFirst { it.key == key }
    // A known contributor gets one more like and a fresh timestamp.
    if (idx >= 0) {
        val alt = likeContributors[idx]
        likeContributors[idx] = alt.copy(count = alt.count + 1, lastLikedAt = jetzt)
    } else {
        // The display name comes from a visitor with the same key when it is not blank; otherwise
        // the raw sender is shown, and the raw sender is also stored as username.
        val name = streamVisitors.firstOrNull { it.key == key }?.displayName?.takeIf { it.isNotBlank() } ?: sender
        likeContributors.add(HostLikeContributor(key = key, displayName = name, username = sender, count = 1, lastLikedAt = jetzt))
    }
}

/**
 * Lässt während eines Duells ein Herz aufsteigen (Spur und Lage aus der fortlaufenden Nummer);
 * nach 1,6 s verschwindet es wieder.
 */
internal fun showHostLikeHearts(
    hearts: SnapshotStateList<de.quaririx.app.ui.screens.watch.WatchTapHeart>,
    scope: kotlinx.coroutines.CoroutineScope,
    heartSequence: androidx.compose.runtime.MutableLongState,
    viewerLabel: String?,
) {
    // The sequence is raised first, so ids start at 1 and each heart gets a unique id.
    heartSequence.longValue += 1
    val nr = heartSequence.longValue
    // Lane is nr mod 3 and the x share is 0.15 plus (nr*37 mod 70)/100, e.g. nr=1 gives lane 1 at
    // 0.52 and nr=2 lane 2 at 0.19, always within 0.15 to 0.84.
    val herz = de.quaririx.app.ui.screens.watch.WatchTapHeart(
        id = nr,
        lane = (nr % 3).toInt(),
        xAnteil = 0.15f + ((nr * 37) % 70) / 100f,
        label = viewerLabel,
    )
    hearts.add(herz)
    // The removal runs in the caller's scope, so hearts left when that scope is cancelled are not
    // removed by this job.
    scope.launch {
        kotlinx.coroutines.delay(1600)
        // Removal is by id, so other hearts added in the meantime stay.
        hearts.removeAll { it.id == herz.id }
    }
}
