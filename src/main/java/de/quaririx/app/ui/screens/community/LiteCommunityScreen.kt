/*
 * Builds the lite community screen from LiteCommunityViewModel flows plus the shared
 * CommunityFokus order, and wires every user action back to view-model methods or the navigation
 * callbacks. Side effects run in a fixed set of keyed effects: focus orders, lifecycle-driven chat
 * visibility, error clearing, visible-message tracking and scrolling to the newest message. Two
 * remembered states are shared across the tree. showPosts switches the right pane between posts
 * and chat, and imVordergrund gates message tracking. The single listState is handed to both the
 * tracking effect and the chat list. Layout is a column of fixed bars above a weighted row holding
 * the channel rail and the chosen pane.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

import de.quaririx.app.R
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.screens.community.posts.CommunityPostsScreen
import de.quaririx.app.trax.TraxEinstieg
import de.quaririx.app.ui.screens.watch.live.CommunityFokus
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Lite-Modus einer Community: Community-Leiste, Aktions-Chips, Live-Leiste, links die Kanäle,
 * rechts der Chat des gewählten Kanals mit Eingabe, Funken und Sprachleiste.
 *
 * [onStudio] öffnet die Verwaltung (Studio), [onNavigateToGlobe] den Globus, [onNavigateToWatch]
 * einen Live-Raum, [onNavigateToStreamSetup] das eigene Live-Gehen, [onNavigateToChat] den DM-Chat
 * mit einem Nutzer und [onOpenUniverse] das Universum.
 */
@Composable
fun LiteCommunityScreen(
    onStudio: () -> Unit,
    onNavigateToGlobe: () -> Unit,
    onNavigateToWatch: (String) -> Unit,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToChat: (String) -> Unit,
    onOpenUniverse: () -> Unit,
    viewModel: LiteCommunityViewModel = hiltViewModel(),
) {
    // Kept as a State holder rather than unwrapped, because observeVisibleMessages and LiteChat
    // receive it and can read the value current when they run, not this composition's snapshot.
    val uiState: State<LiteCommunityUiState> = viewModel.state.collectAsState()
    val state = uiState.value
    val streams = viewModel.communityStreams.collectAsState().value
    val rechte = viewModel.moderationsRechte.collectAsState().value
    // CommunityFokus lives outside the view model; its value is used only as the key of the next
    // effect, so each new order re-runs fokusAnwenden.
    val auftrag = CommunityFokus.auftrag.collectAsState().value
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Jeder neue Fokus-Auftrag (Tiefraum, Push, Deeplink) wählt Community und Kanal.
    LaunchedEffect(auftrag) { viewModel.fokusAnwenden() }

    // Der Chat meldet Lesestände nur, solange er im Vordergrund ist.
    val imVordergrund: MutableState<Boolean> = remember { mutableStateOf(true) }
    // Keyed on lifecycle and viewModel: when either changes, the returned disposal result runs for
    // the old registration and a fresh observer is added.
    DisposableEffect(lifecycle, viewModel) {
        liteChatBeobachten(lifecycle, viewModel, imVordergrund)
    }

    // Fehler verschwinden nach kurzer Zeit von selbst.
    LaunchedEffect(state.error) {
        // A new error value restarts this effect and cancels whatever the previous run was still
        // doing; a null error does nothing.
        if (state.error != null) clearErrorAfterDelay(viewModel)
    }

    // Plain remember, so the posts/chat choice resets to chat when the composition is recreated,
    // for example after a configuration change.
    val showPosts: MutableState<Boolean> = remember { mutableStateOf(false) }
    // One list state serves the message LazyColumn, the visibility tracker and the auto-scroll
    // effect below.
    val listState = rememberLazyListState()
    LaunchedEffect(state.selectedChannel?.id, imVordergrund.value) {
        // Restarts on a channel switch and whenever foreground state flips; the tracker is handed
        // the State holders themselves, so it sees later changes without a restart.
        observeVisibleMessages(uiState, showPosts, imVordergrund, listState, viewModel)
    }
    // Neue Nachrichten: zur neuesten scrollen.
    LaunchedEffect(state.selectedChannel?.id, state.messages.size) {
        // Fires on a channel switch and when the message count changes, not when a message is
        // edited in place; it jumps without animation, for example to index 11 when there are 12
        // messages.
        if (state.messages.isNotEmpty()) listState.scrollToItem(state.messages.lastIndex)
    }

    // Like the other tab screens, the column keeps clear of the main bottom bar (and its overhang) lying over it.
    val leisteOben = de.quaririx.app.ui.navigation.LocalWbBottomBarTopPx.current.value
    // Window-space bottom edge of the column in pixels, refreshed on every layout pass.
    val unten = remember { mutableStateOf(0f) }
    // Example: the column bottom is 2400px and the bar top is 2250px, so 150px becomes the bottom
    // padding in dp. A bar top below the column bottom is clamped to 0, and a bar top of 0 means
    // no padding.
    val freiUnten = if (leisteOben > 0f) with(androidx.compose.ui.platform.LocalDensity.current) { (unten.value - leisteOben).coerceAtLeast(0f).toDp() } else 0.dp
    Column(Modifier.fillMaxSize().background(BwBackground)
        .then(Modifier.onGloballyPositioned { unten.value = it.boundsInWindow().bottom }).padding(bottom = freiUnten).imePadding()) {
        LiteKopf(
            community = state.selectedCommunity,
            onZentrale = viewModel::zurZentrale,
            onStudio = onStudio,
        )
        // Renders nothing at all when the community list is empty.
        LiteCommunityLeiste(state.communities, state.selectedCommunity, viewModel::selectCommunity)
        // The toggle chip's action carries the target tab, CHAT while posts show and POSTS
        // otherwise; the callback sets showPosts true only for POSTS, so each tap flips the pane.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Chat und Beiträge der Community umschalten; der Chip nennt den Bereich, zu dem er wechselt.
            LiteActionBarToggleChip(
                postsActive = showPosts.value,
                onTogglePosts = CommunityPostsTabAction(
                    { tab -> showPosts.value = tab == CommunityPostsTab.POSTS },
                    (if (showPosts.value) CommunityPostsTab.CHAT else CommunityPostsTab.POSTS) to Unit,
                ),
            )
            LiteActionBarUniversesChip(onOpenUniverse)
            LiteActionBarUniverseGpsChip(onNavigateToGlobe)
            // The lambda captures the context read during composition, since oeffnen needs an
            // Android context and runs later on click.
            LiteActionBarTraxChip { TraxEinstieg.oeffnen(context) }
        }
        // Kacheln der Zentrale; eine Studio-Kachel hinterlegt den Studio-Auftrag und öffnet die Community.
        LiteZentraleKacheln(state.selectedCommunity ?: state.communities.firstOrNull()) { info ->
            when (val ziel = zentraleZiel(info.kachel, state.selectedCommunity, state.communities)) {
                is ZentraleZiel.Studio -> {
                    // The studio target is written before navigating, so it is already set by the
                    // time onStudio runs; swapping these two calls would lose that order.
                    CommunityStudioStart.setzen(ziel.community.id, ziel.ansicht)
                    onStudio()
                }
                is ZentraleZiel.Beitraege -> {
                    // The tile's community is selected only when none is chosen yet; an existing
                    // selection is kept, and the pane is then switched to posts.
                    if (state.selectedCommunity == null) viewModel.selectCommunity(ziel.community)
                    showPosts.value = true
                }
                is ZentraleZiel.Chat -> {
                    if (state.selectedCommunity == null) viewModel.selectCommunity(ziel.community)
                    showPosts.value = false
                }
                ZentraleZiel.Explorer -> onNavigateToGlobe()
            }
        }
        // The live strip takes no space unless at least one community stream is running.
        if (streams.isNotEmpty()) {
            LiteLiveLeiste(streams) { room -> onNavigateToWatch(room.id) }
        }
        if (state.voiceChannelActive) {
            // A missing channel name shows as an empty string rather than hiding the bar.
            SprachLeiste(
                kanal = state.voiceChannelName ?: "",
                stumm = state.voiceMicMuted,
                onMikro = viewModel::toggleVoiceMic,
                onVerlassen = viewModel::leaveVoice,
            )
        }
        // weight(1f) gives this row whatever height the fixed bars above leave over.
        Row(Modifier.weight(1f).fillMaxWidth()) {
            LiteKanalLeiste(
                community = state.selectedCommunity,
                channels = state.channels,
                selectedChannel = state.selectedChannel,
                voiceActive = state.voiceChannelActive,
                onVoice = viewModel::joinOrLeaveVoiceChannel,
                onSelect = viewModel::selectChannel,
            )
            // Copied to a local so the null check below smart-casts it for .id.
            val beitragsCommunity = state.selectedCommunity
            // Posts need both the toggle and a selected community; with showPosts true but no
            // community, the chat pane is shown instead.
            if (showPosts.value && beitragsCommunity != null) {
                CommunityPostsScreen(
                    communityId = beitragsCommunity.id,
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    onOpenChat = onNavigateToChat,
                )
            } else Column(Modifier.weight(1f).fillMaxHeight()) {
                // The chat takes the remaining height, so the error line and input keep their
                // natural size at the bottom.
                LiteChat(
                    uiState = uiState,
                    listState = listState,
                    viewModel = viewModel,
                    onNutzer = onNavigateToChat,
                    modifier = Modifier.weight(1f),
                )
                val error = state.error
                if (error != null) {
                    Text(
                        error,
                        color = Color(0xFFFF7A97),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    )
                }
                // Combines community, channel and the collected rights with the view model's check
                // to decide whether writing is locked here.
                val gesperrt = nurModsDuerfenSchreiben(
                    state.selectedCommunity,
                    state.selectedChannel,
                    rechte,
                    viewModel::pruefeModerationsrecht,
                )
                // Without a selected channel no input row is shown at all; a locked channel shows
                // the mods-only hint instead of the input.
                if (state.selectedChannel != null) {
                    if (gesperrt) {
                        NurModsHinweis(Modifier.padding(12.dp))
                    } else {
                        LiteEingabe(
                            text = state.messageText,
                            onText = viewModel::setMessageText,
                            onSend = viewModel::sendMessage,
                            onFunke = { viewModel.sendQuickFunken() },
                            onLive = onNavigateToStreamSetup,
                        )
                    }
                }
            }
        }
    }
}

/** Kopfzeile: zurück zur Zentrale, Name der Community und Verwaltung. */
@Composable
private fun LiteKopf(community: Community?, onZentrale: () -> Unit, onStudio: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onZentrale) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.litecomm_zur_zentrale),
                tint = bwText,
            )
        }
        // weight(1f) lets the name take the free width and ellipsize, which pushes the admin
        // button to the end of the row.
        Text(
            community?.name ?: stringResource(R.string.litecomm_no_community),
            color = bwText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        // The admin button appears only when a community is selected.
        if (community != null) {
            IconButton(onClick = onStudio) {
                Icon(
                    Icons.Filled.AdminPanelSettings,
                    contentDescription = stringResource(R.string.litecomm_open_admin),
                    tint = bwText2,
                )
            }
        }
    }
}

/** Waagrechte Leiste der Zentrale-Kacheln: Beiträge, Chat, Orbitboard, Tisch und Clips. */
@Composable
private fun LiteZentraleKacheln(community: Community?, onKachelClick: (ZentraleKachelInfo) -> Unit) {
    // Der Titel nennt die Community, in die die Kachel führt, der Untertitel ihr Ziel.
    val titel = community?.name ?: stringResource(R.string.litecomm_hub)
    // All five tiles share the same title and differ in subtitle, icon and fixed opaque ARGB
    // colour; the list is rebuilt on each recomposition.
    val kacheln = listOf(
        ZentraleKachelInfo(ZentraleKachel.BEITRAEGE, Icons.Filled.Forum, titel, stringResource(R.string.litecomm_kachel_posts_sub), Color(0xFF7AA2FF)),
        ZentraleKachelInfo(ZentraleKachel.CHAT, Icons.AutoMirrored.Filled.Chat, titel, stringResource(R.string.litecomm_chip_chat), Color(0xFF5EE3C1)),
        ZentraleKachelInfo(ZentraleKachel.ORBITBOARD, Icons.Filled.Dashboard, titel, stringResource(R.string.litecomm_kachel_board_sub), Color(0xFFB98CFF)),
        ZentraleKachelInfo(ZentraleKachel.TABLE, Icons.Filled.Groups, titel, stringResource(R.string.litecomm_kachel_table_sub), Color(0xFFF5D547)),
        ZentraleKachelInfo(ZentraleKachel.CLIPS, Icons.Filled.VideoLibrary, titel, stringResource(R.string.litecomm_kachel_clips_sub), Color(0xFFFF7A97)),
    )
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 10.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each click forwards that tile's own info, which the caller maps to a destination through
        // zentraleZiel.
        kacheln.forEach { info -> ZentraleKachelKarte(info, { onKachelClick(info) }) }
    }
}

/** Eine Kachel der Zentrale: Symbol, Titel und Untertitel in der Farbe der Kachel. */
@Composable
internal fun ZentraleKachelKarte(info: ZentraleKachelInfo, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clip comes before background so the 14% tint is rounded, and clickable comes before padding
    // so the padded area is also touchable; the border uses the same colour at 45%.
    Column(
        modifier
            .width(116.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(info.farbe.copy(alpha = 0.14f))
            .border(1.dp, info.farbe.copy(alpha = 0.45f), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(info.icon, contentDescription = null, tint = info.farbe, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(5.dp))
            Text(info.titel, color = bwText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text(info.untertitel, color = bwText2, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** Waagrechte Leiste der eigenen Communities. */
@Composable
private fun LiteCommunityLeiste(
    communities: List<Community>,
    selected: Community?,
    onSelect: (Community) -> Unit,
) {
    if (communities.isEmpty()) return
    // One row renderer holds the list, selection and callback, and draws by index for each lazy
    // slot.
    val eintrag = LiteCommunityRailItem(communities, selected, onSelect)
    LazyRow(
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keyed by community id so item state follows a community when the list reorders; ids must
        // be unique, because LazyRow rejects duplicate keys.
        items(count = communities.size, key = { index -> communities[index].id }) { index ->
            with(eintrag) { invoke(index) }
        }
    }
}

/** Laufende Lives der Communities. */
@Composable
private fun LiteLiveLeiste(streams: List<Room>, onOpen: (Room) -> Unit) {
    // Same index-based renderer pattern as the community rail, built over the room list.
    val eintrag = LiteLiveStripItem(streams, onOpen)
    LazyRow(
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keyed by room id; as with any lazy list, two rooms with the same id would fail.
        items(count = streams.size, key = { index -> streams[index].id }) { index ->
            eintrag(this, index)
        }
    }
}

/** Kanalleiste links: Kategorien klappen auf und zu, Sprachkanäle treten bei oder verlassen. */
@Composable
private fun LiteKanalLeiste(
    community: Community?,
    channels: List<Channel>,
    selectedChannel: Channel?,
    voiceActive: Boolean,
    onVoice: (Channel) -> Unit,
    onSelect: (Channel) -> Unit,
) {
    // The collapsed set is remembered per community id, so switching community brings up that
    // community's own set.
    val eingeklappt = rememberEingeklappteKanaele(community?.id)
    // Flattens the channels into visible rows, using the collapsed ids and the selected channel
    // id.
    val zeilen = channels.alsKanalBaum(eingeklappt.value, selectedChannel?.id)
    // The last argument toggles a channel's id in the collapsed set, which recomposes with a new
    // row list from alsKanalBaum.
    val zeile = LiteChannelRailItemContent(
        zeilen,
        selectedChannel,
        voiceActive,
        onVoice,
        onSelect,
        { c -> eingeklappt.umschalten(c.id) },
    )
    LazyColumn(
        modifier = Modifier.width(128.dp).fillMaxHeight(),
        contentPadding = PaddingValues(start = 8.dp, end = 4.dp, top = 4.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // With no rows, a hint is shown: pick a community when none is selected, otherwise that
        // there are no channels.
        if (zeilen.isEmpty()) {
            item {
                Text(
                    stringResource(if (community == null) R.string.litecomm_pick_hint else R.string.litecomm_no_channel),
                    color = bwText2,
                    fontSize = 12.sp,
                )
            }
        }
        // Keyed by channel id; the LazyItemScope is passed explicitly to the renderer's extension
        // invoke.
        items(count = zeilen.size, key = { index -> zeilen[index].channel.id }) { index ->
            zeile.invoke(this, index)
        }
    }
}

/** Nachrichten des gewählten Kanals. */
@Composable
private fun LiteChat(
    uiState: State<LiteCommunityUiState>,
    listState: androidx.compose.foundation.lazy.LazyListState,
    viewModel: LiteCommunityViewModel,
    onNutzer: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state = uiState.value
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        when {
            // && binds tighter than ||, so the spinner shows only while loading with nothing yet
            // to display; loading messages while old ones exist still shows the list.
            state.isLoadingCommunities && state.communities.isEmpty() ||
                state.isLoadingMessages && state.messages.isEmpty() ->
                CircularProgressIndicator(color = bwAccent, modifier = Modifier.size(28.dp))
            // Checked before the empty case, so with no channel the pick hint wins over "no
            // messages".
            state.selectedChannel == null ->
                Text(stringResource(R.string.litecomm_pick_channel), color = bwText2, fontSize = 14.sp)
            state.messages.isEmpty() ->
                Text(stringResource(R.string.litecomm_no_messages), color = bwText2, fontSize = 14.sp)
            else -> {
                val messages = state.messages
                // The renderer gets the State holder as well, so rows can read current state when
                // drawn.
                val zeile = CommunityItemContent(messages, viewModel, uiState)
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    items(count = messages.size, key = { index -> messages[index].id }) { index ->
                        val absender = messages[index].effectiveUsername
                        // Own messages are not clickable, since the sender name equals
                        // currentUsername; any other message opens a DM with its sender.
                        Box(
                            Modifier.clickable(enabled = absender != state.currentUsername) {
                                // Ein Tippen auf fremde Nachrichten öffnet den DM-Chat mit dem Absender.
                                onNutzer(absender)
                            }
                        ) {
                            // this@items passes the item scope of the lazy slot, not the Box's
                            // scope.
                            zeile(this@items, index)
                        }
                    }
                }
            }
        }
    }
}

/** Eingabezeile mit Live-, Funken- und Senden-Knopf. */
@Composable
private fun LiteEingabe(
    text: String,
    onText: (String) -> Unit,
    onSend: () -> Unit,
    onFunke: () -> Unit,
    onLive: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onLive, modifier = Modifier.size(36.dp)) {
            Icon(Icons.Filled.Videocam, contentDescription = null, tint = bwText2)
        }
        TextField(
            value = text,
            onValueChange = onText,
            modifier = Modifier.weight(1f).height(48.dp),
            textStyle = TextStyle(fontSize = 14.sp),
            placeholder = { Text(stringResource(R.string.litecomm_write_message), color = bwText2, fontSize = 14.sp) },
            maxLines = 4,
            colors = TextFieldDefaults.colors(
                focusedTextColor = bwText,
                unfocusedTextColor = bwText,
                focusedContainerColor = bwSurface,
                unfocusedContainerColor = bwSurface,
                cursorColor = bwAccent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
            shape = RoundedCornerShape(20.dp),
        )
        // The spark button sends regardless of what is typed.
        IconButton(onClick = onFunke, modifier = Modifier.size(36.dp)) {
            Icon(
                Icons.Filled.Bolt,
                contentDescription = stringResource(R.string.litecomm_send_spark),
                tint = Color(0xFFF5D547),
            )
        }
        // Blank or whitespace-only text is ignored on tap, and the grey tint shows the disabled
        // look.
        IconButton(onClick = { if (text.isNotBlank()) onSend() }, modifier = Modifier.size(36.dp)) {
            Icon(
                Icons.AutoMirrored.Filled.Send,
                contentDescription = null,
                tint = if (text.isNotBlank()) bwAccent else bwText2,
            )
        }
    }
}

/** Chip der Aktionsleiste: Symbol und Beschriftung in der Farbe des Chips. */
@Composable
internal fun LiteActionChip(
    label: String,
    icon: ImageVector,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same clip, tint, border and clickable order as the hub tile, with a 16dp corner radius.
    Row(
        modifier
            .clip(RoundedCornerShape(16.dp))
            .background(color.copy(alpha = 0.14f))
            .border(1.dp, color.copy(alpha = 0.45f), RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(5.dp))
        Text(label, color = bwText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

/** Farbe aus einer Hex-Angabe (#RRGGBB oder #AARRGGBB); leer oder ungültig → null. */
internal fun String?.liteHexFarbe(): Color? {
    // Null, empty or whitespace-only input returns null before any parsing.
    val roh = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // Example: "ff8800" becomes "#ff8800"; an existing leading # is kept as is.
    val mitRaute = if (roh.startsWith("#")) roh else "#$roh"
    // parseColor throws on malformed input, and runCatching turns that into null; because a # is
    // always present, colour names such as "red" are rejected too.
    return runCatching { Color(android.graphics.Color.parseColor(mitRaute)) }.getOrNull()
}

/** Beobachtet den Lebenszyklus: Vordergrund meldet den Chat sichtbar, Hintergrund unsichtbar. */
private fun liteChatBeobachten(
    lifecycle: Lifecycle,
    viewModel: LiteCommunityViewModel,
    imVordergrund: MutableState<Boolean>,
): DisposableEffectResult {
    // Only resume and pause matter: each updates the foreground flag that gates tracking and
    // reports visibility to the view model; other events are ignored.
    val beobachter = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                imVordergrund.value = true
                viewModel.chatSichtbar(true)
            }
            Lifecycle.Event.ON_PAUSE -> {
                imVordergrund.value = false
                viewModel.chatSichtbar(false)
            }
            else -> Unit
        }
    }
    lifecycle.addObserver(beobachter)
    // If the screen is already resumed when the effect starts, visibility is reported as true
    // right away.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) viewModel.chatSichtbar(true)
    // Compose calls this result's dispose when the effect's keys change or the screen leaves
    // composition.
    return ChatVisibilityDisposable(lifecycle, beobachter, viewModel)
}
