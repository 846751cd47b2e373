/*
 * Builds the round-table screen of a community channel from many view-model flows: the connection
 * state in the top bar, two host slots with camera or avatar, camera, hand, kick, push-to-talk and
 * restream controls, and the participant list. The table is joined when the screen enters
 * composition and left when it is disposed, with a lifecycle observer registered for that same
 * span. Small remembered state holders are shared between this function, CommunityTablePrompts,
 * TableHostControls and CommunityCamActionButton: one of them sets a pending slot and the
 * permission callback reads and clears it. The two functions at the end map lifecycle events to a
 * table reconnect or to a foreground flag.
 */
package de.quaririx.app.ui.screens.community

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.rememberLauncherForActivityResult
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

import de.quaririx.app.R
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack

/**
 * Der Runde Tisch eines Allgemein-Kanals: zwei Host-Plätze mit Kamera, die Teilnehmerliste mit
 * gehobenen Händen, Kamera- und Hand-Knöpfe und für Hosts das Befördern und Entfernen von Nutzern.
 *
 * Beim Öffnen tritt der Nutzer dem Tisch von [channelId] in [communityId] bei, beim Verlassen der
 * Ansicht verlässt er ihn. [onCommunityAction] öffnet einen angehefteten Stream, [onChannelAction]
 * das eigene Live-Gehen, [onClose] schließt den Tisch zugunsten des normalen Kanal-Chats.
 */
@Composable
fun CommunityTableScreen(
    communityId: String,
    channelId: String,
    onCommunityAction: (String) -> Unit,
    onChannelAction: () -> Unit,
    onClose: () -> Unit,
    viewModel: CommunityViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Most flows are read as plain values for this composition; the few kept as State objects are
    // read later, inside callbacks.
    val uiState = viewModel.state.collectAsState().value
    val hosts = viewModel.hostList.collectAsState().value
    val gaeste = viewModel.guestList.collectAsState().value
    // Kept as State because the permission callback and CommunityTablePrompts read isHost.value
    // when they run, so they see the current role rather than the one captured at composition.
    val isHost: State<Boolean> = viewModel.isHost.collectAsState()
    val handRaised = viewModel.handRaised.collectAsState().value
    val camActive: State<Boolean> = viewModel.communityCamActive.collectAsState()
    val camStatus = viewModel.communityCamStatus.collectAsState().value
    val tracks = viewModel.communityGuestCamTracks.collectAsState().value
    val verbindung = viewModel.tableConnectionState.collectAsState().value
    val pin = viewModel.pinnedStream.collectAsState().value
    val communityCanSpeak: State<Boolean> = viewModel.communityCanSpeak.collectAsState()
    val restreamActive = viewModel.tableRestreamActive.collectAsState().value
    val restreamLoading = viewModel.tableRestreamLoading.collectAsState().value
    val restreamStatus = viewModel.tableRestreamStatus.collectAsState().value
    // Passed only to PttButtonLabel, so the push-to-talk label can differ by orientation.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Push-to-talk: pressed asks for the floor, released (or cancelled) hands it back.
    val pttSource = remember { MutableInteractionSource() }
    // Pressed state drives the push-to-talk button colour; the floor requests themselves come from
    // the interaction stream below.
    val pttPressed: State<Boolean> = pttSource.collectIsPressedAsState()
    // Keyed on channelId so that after a channel switch the collector restarts and requests go to
    // the new channel. Other interaction types fall through the when untouched.
    LaunchedEffect(pttSource, channelId) {
        pttSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> viewModel.requestSpeak(channelId)
                is PressInteraction.Release, is PressInteraction.Cancel -> viewModel.releaseSpeak(channelId)
            }
        }
    }

    // Click lock and the last click time are handed to the prompts, the host controls and the
    // camera button, so all three share one lock.
    val tableClickLocked: MutableState<Boolean> = remember { mutableStateOf(false) }
    val lastTableClickAt: MutableLongState = remember { mutableLongStateOf(0L) }
    // Slot waiting for the permission result; null means no join is pending, and the callback
    // ignores the result in that case.
    val pendingHostSlot: MutableState<Int?> = remember { mutableStateOf(null) }
    // When true, a granted permission joins the slot directly even if the user is not a host.
    val pendingDirectJoin: MutableState<Boolean> = remember { mutableStateOf(false) }
    // A non-null slot shows TableHostControls below the host row.
    val hostControlSlot: MutableState<Int?> = remember { mutableStateOf(null) }
    // The guest chosen for promotion, held for CommunityTablePrompts.
    val promotingGuest: MutableState<GuestInfo?> = remember { mutableStateOf(null) }
    // True shows the kick dialog at the end of this function.
    val kickDialog: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Slot and direct-join flag for the camera prompt, read by CommunityTablePrompts.
    val cameraPromptSlot: MutableState<Int?> = remember { mutableStateOf(null) }
    val cameraPromptDirectJoin: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Antwort auf die Kamera-/Mikrofon-Anfrage: mit beiden Rechten geht es am gemerkten Platz weiter.
    val mediaPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { ergebnis ->
        val slot = pendingHostSlot.value
        // The pending values are read and then cleared before acting, so a later result with no
        // fresh pending slot does nothing.
        val direkt = pendingDirectJoin.value
        pendingHostSlot.value = null
        pendingDirectJoin.value = false
        // Acts only when every requested permission was granted. An empty result map is skipped as
        // well, and so is a map in which even one entry is false, for example two permissions
        // asked and one denied.
        if (slot != null && ergebnis.isNotEmpty() && ergebnis.values.all { it }) {
            // Hosts and direct joins take the slot at once; other users only send a request for
            // it.
            if (direkt || isHost.value) viewModel.joinHostSlotDirect(slot) else viewModel.requestHostSlot(slot)
        }
    }

    // Rebuilt on each recomposition with the same remembered holders, so its KameraKnopf and
    // BefoerdernKnopf calls below work on the state the permission callback reads.
    val abfragen = CommunityTablePrompts(
        context, scope, viewModel, isHost, mediaPermissionLauncher, cameraPromptSlot, cameraPromptDirectJoin,
        pendingHostSlot, pendingDirectJoin, promotingGuest, tableClickLocked, lastTableClickAt,
    )
    abfragen.Content()

    // Beitreten beim Öffnen, Verlassen beim Schließen; zurück im Vordergrund wird die Verbindung
    // bei Bedarf erneuert.
    DisposableEffect(channelId, communityId) {
        // A communityId that is not a number is passed on as null.
        viewModel.joinCommunityTable(channelId, communityId.toIntOrNull())
        // The observer lives exactly as long as this effect.
        val beobachter = LifecycleObserverAdapter(viewModel, 1)
        lifecycle.addObserver(beobachter)
        // Runs when the screen leaves composition or either key changes; with a new key the old
        // table is left here and the effect then joins the new one. The observer is removed before
        // leaving, so it stops receiving lifecycle events for a table that is being left.
        onDispose {
            lifecycle.removeObserver(beobachter)
            viewModel.leaveCommunityTable()
        }
    }

    Column(Modifier.fillMaxSize().background(Color(0xFF0A0B0F))) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onClose, content = BackToCommunityIcon.content)
            // With no selected channel the title is just "#".
            Text(
                "#" + (uiState.selectedChannel?.name ?: ""),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Any state other than CONNECTED is shown as its enum constant name in lower case.
            if (verbindung != CommunityTableConnectionState.CONNECTED) {
                Text(verbindung.name.lowercase(), color = Color.White.copy(alpha = 0.56f), fontSize = 11.sp)
                Spacer(Modifier.width(8.dp))
            }
            TextButton(onClick = onChannelAction) {
                Text(stringResource(R.string.commtable_go_live), color = Color(0xFF6C63FF), fontSize = 12.sp)
            }
        }
        // A pin with a blank streamId shows nothing; a click passes the streamId to
        // onCommunityAction.
        if (pin != null && pin.streamId.isNotBlank()) {
            TextButton(
                onClick = { onCommunityAction(pin.streamId) },
                modifier = Modifier.padding(horizontal = 8.dp),
            ) {
                // The " · title" suffix appears only when streamTitle is non-null; a hostName "h1"
                // with no title gives "▶ h1".
                Text("▶ " + pin.hostName + (pin.streamTitle?.let { " · $it" } ?: ""), color = Color.White, fontSize = 13.sp)
            }
        }
        // Zwei Host-Plätze nebeneinander.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Exactly two slots, 0 and 1; the labels below show them as 1 and 2.
            for (slot in 0..1) {
                // Matches on hostSlot, falling back to guestHostSlot when hostSlot is null; if two
                // hosts claim one slot, only the first in the list is shown.
                val host = hosts.firstOrNull { (it.hostSlot ?: it.guestHostSlot) == slot }
                Box(Modifier.weight(1f)) {
                    // The video track is looked up by the host's username; a tap on the own slot's
                    // control opens the host controls for that slot.
                    HostPlatz(
                        slot = slot,
                        host = host,
                        track = host?.let { trackForUsername(tracks, it.username) },
                        istIch = host != null && sameUser(host.username, uiState.currentUsername),
                        onRenderer = viewModel::initCommunityVideoRenderer,
                        onSteuerung = { hostControlSlot.value = slot },
                    ) {
                        // Der freie Platz öffnet die Kamera-Abfrage; die TableCam startet erst dort.
                        abfragen.KameraKnopf(slot)
                    }
                }
            }
        }
        // TableHostControls receives the slot holder itself along with the shared click lock.
        if (hostControlSlot.value != null) {
            Box(Modifier.padding(horizontal = 10.dp)) {
                TableHostControls(context, scope, viewModel, hostControlSlot, tableClickLocked, lastTableClickAt)
            }
        }
        StatusZeile(camStatus)
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Slot passed to the camera button: the user's own hostSlot, or 0 when the user is not
            // among the hosts or has only a guestHostSlot.
            CommunityCamActionButton(
                context, scope, camActive, viewModel, isHost, mediaPermissionLauncher,
                hosts.firstOrNull { sameUser(it.username, uiState.currentUsername) }?.hostSlot ?: 0,
                hostControlSlot, pendingHostSlot, pendingDirectJoin, tableClickLocked, lastTableClickAt,
            )
            // A single button toggles the hand; its colour and label follow handRaised.
            AktionsKnopf(
                onClick = { if (handRaised) viewModel.lowerHand() else viewModel.raiseHand() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (handRaised) Color(0xFFF59E0B) else Color(0xFF374151)
                ),
            ) {
                Text(stringResource(if (handRaised) R.string.commtable_lower else R.string.commtable_hand))
            }
            if (isHost.value) {
                AktionsKnopf(
                    onClick = { kickDialog.value = true },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF374151)),
                    content = KickButtonLabel.label,
                )
            }
        }
        // Push-to-talk für alle am Tisch; der Host des Tisches schaltet daneben den Restream.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onClick is empty: speaking is requested and released only through the press and
            // release interactions collected above. The button turns green only while it is
            // pressed and communityCanSpeak is true.
            AktionsKnopf(
                onClick = {},
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (pttPressed.value && communityCanSpeak.value) Color(0xFF10B981) else Color(0xFF374151)
                ),
                interactionSource = pttSource,
            ) {
                PttButtonLabel(isLandscape, pttPressed, communityCanSpeak)
            }
            // The restream toggle is shown to hosts only and is disabled while a toggle is
            // loading; it turns red while the restream is active.
            if (isHost.value) {
                AktionsKnopf(
                    onClick = viewModel::toggleTableRestream,
                    enabled = !restreamLoading,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (restreamActive) Color(0xFFEF4444) else Color(0xFF374151)
                    ),
                ) {
                    Text(stringResource(R.string.commtable_platform_live), fontSize = 12.sp)
                }
            }
        }
        StatusZeile(restreamStatus)
        // Teilnehmer: Hosts zuerst, dann Gäste mit gehobener Hand, dann die übrigen.
        val teilnehmer = hosts + gaeste.filter { g -> hosts.none { sameUser(it.username, g.username) } }
            .sortedWith(compareByDescending<GuestInfo> { it.handRaised }.thenBy { it.requestAt ?: Long.MAX_VALUE })
        // In teilnehmer, guests who are also hosts (matched by sameUser) are dropped, and the sort
        // applies only to the remaining guests, since the method call binds before the plus; hosts
        // keep their flow order. Among guests a raised hand comes first, then the earlier
        // requestAt, with null last: A(hand, 20), B(no hand), C(hand, null) gives A, C, B.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            item { CommunityTableScreenSingletons.lambda16(this) }
            if (teilnehmer.isEmpty()) {
                // The empty-state item appears only when there are neither hosts nor guests.
                item { CommunityTableScreenSingletons.lambda17(this) }
            }
            // The key is socketId and username joined together; two rows producing the same string
            // would give a duplicate key, which LazyColumn does not accept.
            items(count = teilnehmer.size, key = { index -> teilnehmer[index].socketId + teilnehmer[index].username }) { index ->
                val gast = teilnehmer[index]
                TeilnehmerZeile(gast) {
                    // The promote button is shown only to a host viewer, only on rows without a
                    // hostSlot, and never on the viewer's own row; a guest with only a
                    // guestHostSlot still gets it.
                    if (isHost.value && gast.hostSlot == null && !sameUser(gast.username, uiState.currentUsername)) {
                        abfragen.BefoerdernKnopf(gast)
                    }
                }
            }
        }
    }

    if (kickDialog.value) {
        val camNutzer = hosts
        val alle = hosts + gaeste
        // The dialog receives three lists: the camera users (the hosts), the guests left after
        // removing hosts, and hosts and guests together.
        val uebrige = gaeste.filter { g -> hosts.none { sameUser(it.username, g.username) } }
        // Kicking goes by username and leaves the dialog open; only dismissing or the close button
        // sets kickDialog back to false.
        AlertDialog(
            onDismissRequest = { kickDialog.value = false },
            title = KickDialogTitle.content,
            text = {
                TableUserKickDialogContent(
                    camNutzer, isHost.value, uiState.currentUsername,
                    { gast -> viewModel.kickCommunityTableUser(gast.username) },
                    uebrige, alle,
                ).invoke()
            },
            confirmButton = {
                TextButton(onClick = { kickDialog.value = false }, content = KickDialogCloseLabel.content)
            },
        )
    }
}

/** Ein Host-Platz: Kamera oder Avatar des Hosts, frei mit dem Knopf zum Beitreten. */
@Composable
private fun HostPlatz(
    slot: Int,
    host: GuestInfo?,
    track: VideoTrack?,
    istIch: Boolean,
    onRenderer: (TextureViewRenderer, VideoTrack) -> Unit,
    onSteuerung: () -> Unit,
    freierPlatz: @Composable () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A fixed 3:4 portrait frame, so an empty slot is as tall as one with video.
        Box(
            Modifier.fillMaxWidth().aspectRatio(3f / 4f).clip(RoundedCornerShape(10.dp))
                .background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            // Video wins over the avatar, and the avatar wins over the free-slot label.
            when {
                // The renderer view is created once; update runs again on recomposition and hands
                // the renderer and the current track to onRenderer.
                track != null -> AndroidView(
                    factory = { ctx -> TextureViewRenderer(ctx) },
                    update = { renderer -> onRenderer(renderer, track) },
                    modifier = Modifier.fillMaxSize(),
                )
                host != null -> AvatarImage(host.avatar, size = 56.dp, fallbackChar = host.username.firstOrNull() ?: 'H')
                else -> Text(stringResource(R.string.commtable_free), color = Color.White.copy(alpha = 0.56f), fontSize = 12.sp)
            }
        }
        // An empty slot is labelled with its 1-based number, so slot 0 reads as host 1.
        Text(
            host?.username ?: (stringResource(R.string.commtable_host_n) + " " + (slot + 1)),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // A free slot shows the caller's content, the user's own slot shows the leave button, and
        // another host's slot shows neither.
        if (host == null) {
            freierPlatz()
        } else if (istIch) {
            TextButton(onClick = onSteuerung, content = LeaveHostSlotLabel.label)
        }
    }
}

/** Eine Zeile der Teilnehmerliste mit Rolle, gehobener Hand und optionalen Aktionen. */
/** A status line under the table's controls (camera, restream); nothing while there is no status. */
@Composable
private fun StatusZeile(status: String?) {
    // Null, empty and blank statuses all render nothing.
    if (!status.isNullOrBlank()) {
        Text(
            status,
            color = Color.White.copy(alpha = 0.62f),
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        )
    }
}

@Composable
private fun TeilnehmerZeile(gast: GuestInfo, aktionen: @Composable () -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.04f))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AvatarImage(gast.avatar, size = 30.dp, fallbackChar = gast.username.firstOrNull() ?: 'U')
        Column(Modifier.weight(1f)) {
            Text(gast.username, color = Color.White, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The host label outranks the raised hand, yet the hand emoji below still appears for
            // a host with a raised hand.
            val rolle = when {
                gast.hostSlot != null -> stringResource(R.string.commtable_host_n)
                gast.handRaised -> stringResource(R.string.commtable_hand_raised)
                else -> stringResource(R.string.commtable_participant)
            }
            Text(rolle, color = Color.White.copy(alpha = 0.56f), fontSize = 11.sp)
        }
        if (gast.handRaised) Text("✋", fontSize = 16.sp)
        // The caller's actions sit at the right end of the row, after the hand.
        aktionen()
    }
}

/** Tisch im Vordergrund: die Verbindung wird bei Bedarf erneuert. */
internal fun handleTableLifecycleEvent(viewModel: CommunityViewModel, source: LifecycleOwner, event: Lifecycle.Event) {
    // Only ON_RESUME triggers a reconnect; every other event is ignored.
    if (event == Lifecycle.Event.ON_RESUME) viewModel.reconnectCommunityTableIfNeeded()
}

/** Lite-Chat: der Zustand hält, ob die Ansicht im Vordergrund ist. */
@Suppress("UNCHECKED_CAST")
internal fun handleLiteLifecycleEvent(imVordergrund: MutableState<*>, source: LifecycleOwner, event: Lifecycle.Event) {
    // The caller must pass a MutableState<Boolean>; the cast is unchecked, so the type is not
    // verified here. Events other than resume and pause leave the value as it is.
    when (event) {
        Lifecycle.Event.ON_RESUME -> (imVordergrund as MutableState<Boolean>).value = true
        Lifecycle.Event.ON_PAUSE -> (imVordergrund as MutableState<Boolean>).value = false
        else -> Unit
    }
}
