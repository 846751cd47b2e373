/*
 * Keeps the host's live tool menu running. One remembered state object records which tool dialog
 * or sheet is open, and it gathers voice requests, join notices, visitors and the peak viewer
 * count from the session's flows. hostLiveWerkzeuge turns that state, together with the current
 * poll and goal, into the list of LiveTool entries; each opening action first calls the close
 * callback and then sets one flag. HostLiveWerkzeugDialoge reads those flags on the next
 * composition, shows the matching dialog or sheet, and clears the flag on dismiss or confirm. Both
 * take the same state object from rememberHostLiveWerkzeuge.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Public
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Poll
import androidx.compose.material.icons.filled.RecordVoiceOver
import androidx.compose.material.icons.filled.RocketLaunch
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.GuestVoiceRequest
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.watch.GoalBarContent
import kotlinx.coroutines.launch

/**
 * Live-Werkzeuge des Hosts im Untermenü: Umfrage, Ziel, Raid, Follower einladen,
 * Sprachanfragen und Teilen, mit ihren Dialogen und Blättern. Hält, welcher davon offen ist, und
 * sammelt die Sprachanfragen der Zuschauer ([GuestVoiceCollector]).
 */
internal class HostLiveWerkzeugZustand {
    /**
     * These flags are Compose state, so a tool click that sets one to true recomposes
     * HostLiveWerkzeugDialoge, which then shows the matching dialog; clearing the flag removes the
     * dialog from composition.
     */
    var umfrage by mutableStateOf(false)
    var ziel by mutableStateOf(false)
    var raid by mutableStateOf(false)
    var follower by mutableStateOf(false)
    var sprache by mutableStateOf(false)
    /**
     * Kept as the MutableState itself rather than delegated, because HostStreamShareOptions
     * receives it and can close the share dialog by writing to it.
     */
    val teilen = mutableStateOf(false)
    /**
     * GuestVoiceCollector fills this list, and the voice sheet removes entries by peerId; its size
     * labels the voice tool, and an empty list hides that tool.
     */
    val sprachAnfragen = mutableStateListOf<GuestVoiceRequest>()
    /** Neue Zuschauer für die Einblendung „Neu im Stream“ und alle Besucher des Streams ([ViewerJoinCollector]). */
    val beitritte = mutableStateListOf<HostViewerJoinNotice>()
    /**
     * Shown in the visitor sheet, newest lastSeenAt first.
     */
    val besucher = mutableStateListOf<HostStreamVisitor>()
    /**
     * A plain map, not snapshot state: it is only handed to ViewerJoinCollector, so changes to it
     * recompose nothing.
     */
    val beitrittSchluessel = LinkedHashMap<String, Long>()
    var besucherListe by mutableStateOf(false)
    /** Das Blatt „Statistik“ (Spitze, Besucher, Fanclub, Verbindung neu, Sperrliste) und die höchste Zuschauerzahl. */
    var statistik by mutableStateOf(false)
    /**
     * Only ever grows: each viewerCount emission is combined with maxOf, so counts 5, 12, 7 leave
     * 12. LiveStatistikZusatz shows it in the statistics sheet.
     */
    var zuschauerSpitze by mutableStateOf(0)
}

/**
 * Der Zustand der Werkzeuge; sammelt Sprachanfragen und Beitritte und meldet neue Follower
 * ([FollowerToastCollector]) und Gäste, die über den offenen Gäste-Modus beitreten ([GuestJoinedCollector]).
 */
@Composable
internal fun rememberHostLiveWerkzeuge(session: StreamSession, viewModel: HostStreamViewModel): HostLiveWerkzeugZustand {
    // The state object survives recomposition; the collectors below are keyed on session, so a new
    // session restarts them, and they write into this same object.
    val zustand = remember { HostLiveWerkzeugZustand() }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each LaunchedEffect collects one flow in its own coroutine, and all of them run side by
    // side; they are cancelled when this composable leaves composition or the session changes.
    LaunchedEffect(session) { session.signaling.guestVoiceRequests.collect(GuestVoiceCollector(zustand.sprachAnfragen)) }
    LaunchedEffect(session) {
        session.signaling.viewerJoinEvents.collect(ViewerJoinCollector(zustand.beitrittSchluessel, zustand.beitritte, zustand.besucher))
    }
    LaunchedEffect(session) { session.viewerCount.collect { zustand.zuschauerSpitze = maxOf(zustand.zuschauerSpitze, it) } }
    // The follower collector receives the composition's coroutine scope, so whatever it launches
    // is cancelled together with this screen.
    LaunchedEffect(session) { session.signaling.newFollower.collect(FollowerToastCollector(scope, viewModel)) }
    LaunchedEffect(session) { session.signaling.gastAutoBeigetreten.collect(GuestJoinedCollector(context)) }
    // Jede Einblendung bleibt 4 s stehen.
    LaunchedEffect(zustand.beitritte.firstOrNull()?.id) {
        // Keyed on the id of the first notice, so the effect restarts whenever the head of the
        // list changes. It returns at once on an empty list; otherwise it waits 4 s and removes
        // that head, which brings the next notice to the front and starts a new timer. Three joins
        // arriving together therefore clear after about 12 s.
        val erste = zustand.beitritte.firstOrNull() ?: return@LaunchedEffect
        kotlinx.coroutines.delay(4_000)
        // The captured element is removed rather than index 0, so if the list changed during the
        // delay, the notice that timed out is still the one that goes.
        zustand.beitritte.remove(erste)
    }
    return zustand
}

/** Die Einblendung „Neu im Stream“ (die letzten drei Beitritte) unter der Kopfzeile. */
@Composable
internal fun BoxScope.HostBeitrittsEinblendung(z: HostLiveWerkzeugZustand) {
    // Nothing is drawn when the list is empty; otherwise only the last three entries in list order
    // appear.
    if (z.beitritte.isEmpty()) return
    Surface(
        color = Color.Black.copy(alpha = 0.55f),
        shape = RoundedCornerShape(14.dp),
        modifier = Modifier.align(Alignment.TopStart).statusBarsPadding().padding(start = 12.dp, top = 72.dp),
    ) { HostViewerJoinOverlayContent(z.beitritte.takeLast(3))() }
}

/**
 * Die Werkzeuge: eine laufende Umfrage endet, ein gesetztes Ziel wird gelöscht, sonst öffnet das
 * Werkzeug seinen Dialog; [schliessen] schließt vorher das Untermenü.
 */
@Composable
internal fun hostLiveWerkzeuge(z: HostLiveWerkzeugZustand, session: StreamSession, schliessen: () -> Unit): List<LiveTool> {
    val poll by session.signaling.currentPoll.collectAsState()
    val goal by session.signaling.currentGoal.collectAsState()
    // Wraps an action into a click handler that calls schliessen first and then the action. For
    // example, oeffne { z.raid = true } closes the submenu and then opens the raid dialog. The
    // stop-poll and clear-goal handlers are not wrapped, so they leave the submenu open.
    val oeffne = { offen: () -> Unit -> { schliessen(); offen() } }
    // Reality (zweite Kamera): ihre eigene Prüfung sagt ohne zweite Kamera „Reality braucht zwei Kameras“.
    val reality = rememberRealitySteuerung(session)
    val gelb = Color(0xFFFFC857)
    // listOfNotNull drops the voice-request entry while no requests are pending; the poll and goal
    // entries switch between a stop/clear action (active) and an open-dialog action, depending on
    // the collected state.
    return listOfNotNull(
        if (poll?.active == true) LiveTool(Icons.Filled.Poll, stringResource(R.string.hostscr_tool_poll_stop), gelb, { session.signaling.emitEndPoll() }, active = true)
        else LiveTool(Icons.Filled.Poll, stringResource(R.string.hostscr_tool_poll), gelb, oeffne { z.umfrage = true }),
        if (goal != null) LiveTool(Icons.Filled.Flag, stringResource(R.string.hostscr_tool_goal_clear), gelb, { session.signaling.emitClearGoal() }, active = true)
        else LiveTool(Icons.Filled.Flag, stringResource(R.string.hostscr_goal_set), gelb, oeffne { z.ziel = true }),
        LiveTool(Icons.Filled.RocketLaunch, stringResource(R.string.hostscr_raid_confirm), Color(0xFF18C7D4), oeffne { z.raid = true }),
        followerEinladenWerkzeug(oeffne { z.follower = true }),
        z.sprachAnfragen.takeIf { it.isNotEmpty() }?.let {
            // The label is formatted with the number of pending requests, so three requests put 3
            // into the text.
            LiveTool(Icons.Filled.RecordVoiceOver, AppTexte.s(R.string.hostbody_voice_requests_n, it.size), Color(0xFF00C853), oeffne { z.sprache = true }, active = true)
        },
        LiveTool(Icons.Filled.Share, stringResource(R.string.hostscr_tool_share), Color.White, oeffne { z.teilen.value = true }),
        LiveTool(
            Icons.Filled.Public, stringResource(if (reality.aktiv) R.string.streamsess_reality_off else R.string.hostscr_tool_reality_on),
            Color(0xFFB388FF), oeffne(reality.umschalten), active = reality.aktiv,
        ),
        LiveTool(Icons.Filled.People, stringResource(R.string.hostscr_tool_visitors), Color(0xFF7DF6FF), oeffne { z.besucherListe = true }),
        LiveTool(Icons.Filled.BarChart, stringResource(R.string.hostscr_tool_stats), Color(0xFF7DF6FF), oeffne { z.statistik = true }),
    )
}

/** Die Dialoge und Blätter der Werkzeuge; das Teilen-Blatt kann den Einladen-Dialog des Hosts ([einladen]) öffnen. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
internal fun HostLiveWerkzeugDialoge(z: HostLiveWerkzeugZustand, session: StreamSession, einladen: MutableState<Boolean>) {
    val context = LocalContext.current
    // Voice grant and deny run as coroutines in this scope, so they outlive the click that started
    // them.
    val scope = rememberCoroutineScope()
    if (z.umfrage) {
        PollCreateDialog(onDismiss = { z.umfrage = false }) { frage, optionen, sekunden ->
            session.signaling.emitCreatePoll(frage, optionen, sekunden)
            // The flag is cleared only after the poll is emitted; dismissing without confirming
            // just closes the dialog.
            z.umfrage = false
        }
    }
    if (z.ziel) {
        // Remembered inside the if, so both fields are dropped when the dialog closes and start
        // empty the next time it opens.
        val text = remember { mutableStateOf("") }
        val menge = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { z.ziel = false },
            containerColor = Color(0xFF16122A),
            title = GoalSetDialogTitle,
            text = { Column { GoalSetDialogDescription(); GoalSetDialogFields(text, menge) } },
            confirmButton = {
                GoalSetDialogContent({ ziel, betrag -> session.signaling.emitSetGoal(ziel, betrag, "CREDITS"); z.ziel = false }, menge, text)
            },
            dismissButton = { TextButton(onClick = { z.ziel = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
    if (z.raid) {
        // Raid-Ziele: wer gerade live ist, aus den Einladungs-Kandidaten.
        val vm: StreamEinladungViewModel = hiltViewModel()
        val kandidaten by vm.kandidaten.collectAsState()
        LaunchedEffect(Unit) { vm.ladeKandidaten() }
        // The display name falls back to the username, and the viewer count is shown with an eye
        // prefix. online counts as true unless it is explicitly false, so a null value is treated
        // as online.
        val live = kandidaten.live.map {
            RaidTargetChoice(it.username, it.displayName ?: it.username, "👁 ${it.viewers}", it.viewers, it.online != false, it.displayName.orEmpty(), it.avatarUrl)
        }
        // The live candidates form a single group with one title; the chosen name goes to
        // startRaid and the dialog closes.
        RaidDialog(listOf(live), listOf(stringResource(R.string.hostscr_raid_friend_live)), { z.raid = false }) { name ->
            session.signaling.startRaid(name)
            z.raid = false
        }
    }
    if (z.follower) StreamEinladenBlatt(onDismiss = { z.follower = false })
    if (z.sprache) {
        // Allow and deny both launch their server call and remove the request locally at once,
        // without waiting for the call to finish. The sheet closes when the last request is gone.
        HostSprachAnfragenBlatt(
            anfragen = z.sprachAnfragen,
            containerColor = Color(0xFF101018),
            onSchliessen = { z.sprache = false },
            onErlauben = { id ->
                scope.launch { grantVoiceFromHost(session, id) }
                z.sprachAnfragen.removeAll { it.peerId == id }
                if (z.sprachAnfragen.isEmpty()) z.sprache = false
            },
            onAblehnen = { id ->
                scope.launch { denyVoiceFromHost(session, id) }
                z.sprachAnfragen.removeAll { it.peerId == id }
                if (z.sprachAnfragen.isEmpty()) z.sprache = false
            },
        )
    }
    if (z.besucherListe) {
        androidx.compose.material3.ModalBottomSheet(onDismissRequest = { z.besucherListe = false }, containerColor = Color(0xFF101018)) {
            Column(Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
                HostGuestsBeamSectionTitle(stringResource(R.string.hostscr_tool_visitors), z.besucher.size)
                if (z.besucher.isEmpty()) HostGuestsBeamEmpty(stringResource(R.string.hostscr_no_viewers_yet))
                // Sorted newest lastSeenAt first; when the list is empty, the empty text shows and
                // the LazyColumn below gets zero items.
                val zeilen = z.besucher.sortedByDescending { it.lastSeenAt }
                LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(zeilen.size) { i -> HostVisitorItemContent(zeilen)(this, i) }
                }
            }
        }
    }
    // The statistics sheet scrolls as a whole; VerbindungNeuZeile gets a callback that closes the
    // sheet.
    if (z.statistik) {
        androidx.compose.material3.ModalBottomSheet(onDismissRequest = { z.statistik = false }, containerColor = Color(0xFF101018)) {
            Column(
                Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                LiveStatistikZusatz(z.zuschauerSpitze)
                StreamStatCard("👥", stringResource(R.string.hostscr_members), FanclubMitgliederWert(), Modifier.fillMaxWidth())
                VerbindungNeuZeile { z.statistik = false }
            }
        }
    }
    // The confirm slot is empty, so only dismissing or HostStreamShareOptions writing to z.teilen
    // closes this dialog; einladen is passed through so the share options can open the invite
    // dialog.
    if (z.teilen.value) {
        AlertDialog(
            onDismissRequest = { z.teilen.value = false },
            containerColor = Color(0xFF16122A),
            text = { HostStreamShareOptions(context, session, z.teilen, einladen) },
            confirmButton = {},
        )
    }
}

/** Die laufende Umfrage (Frage, Stimmen je Option) und das Stream-Ziel, wie die Zuschauer sie sehen. */
@Composable
internal fun HostUmfrageZielAnzeige(session: StreamSession) {
    val poll by session.signaling.currentPoll.collectAsState()
    val goal by session.signaling.currentGoal.collectAsState()
    // The poll is shown only while it is active; an inactive poll that is still present draws
    // nothing.
    poll?.takeIf { it.active }?.let { p ->
        Surface(color = Color(0xCC0F0F1A), shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxWidth(0.8f)) {
            Column(Modifier.padding(10.dp)) {
                Text("📊 ${p.question}", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                p.options.forEach { o -> Text("${o.text} · ${o.votes}", color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp) }
            }
        }
    }
    goal?.let { g ->
        val ziel = g.targetAmount.coerceAtLeast(1L)
        Surface(color = Color(0xCC0F0F1A), shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxWidth(0.8f)) {
            GoalBarContent(g, g.currentAmount, ziel, (g.currentAmount.toFloat() / ziel).coerceIn(0f, 1f))()
        }
    }
}

/** Über dem Bild des Hosts: die Premium-Maske (AR) oder die Aura seiner Zivilisation, wenn der gewählte Filter eine ist. */
@Composable
internal fun HostFilterUeberlagerung(filter: AppFilter) {
    // Two independent checks: a filter that is AR and also has an aura draws the mask first and
    // then the aura above it.
    if (filter.category == FilterCategory.AR) PremiumLiveMaskOverlay(filter.id, Modifier.fillMaxSize())
    if (filter.hasAura) CivAuraOverlay(filter.id, Modifier.fillMaxSize())
}

/** Die Welt der Reality-Kamera über dem Bild des Hosts: klein in der Ecke oder als Kachel an ihrer Lage. */
@Composable
internal fun HostRealityEbene(session: StreamSession) {
    // Both layers fill the box and are composed in this order, so the tile is drawn above the
    // corner view.
    de.quaririx.app.ui.screens.shared.HostRealityWeltEcke(session.liveKitHost, Modifier.fillMaxSize())
    de.quaririx.app.ui.screens.shared.HostRealityLageKachel(session.liveKitHost, Modifier.fillMaxSize())
}
