/*
 * Builds the single-column community screen from the CommunityViewModel flows. From top to bottom
 * it shows a header, a pinned-stream banner, a live strip, a voice bar, an error line and then a
 * content area. The content area's branch depends on loading, the selected community, a studio
 * view and the channel type. The sliding channel panel and the moderation screen are layered over
 * that column inside one Box. Data moves one way: composables read CommunityUiState snapshots and
 * send every action back through viewModel methods or the navigation callbacks. Panel visibility,
 * the moderation flag and the studio view are saveable screen state. A pending studio request is
 * taken once the community list is non-empty, and it selects that community and view.
 */
package de.quaririx.app.ui.screens.community

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import de.quaririx.app.R
import de.quaririx.app.data.model.Channel
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary

/**
 * Community-Ansicht (einspaltig, auch die Studio-Ansicht nach einem [CommunityStudioStart]-Auftrag):
 * links das ausklappbare Panel mit Communities und Kanälen, oben laufende Lives, in der Mitte der
 * gewählte Kanal — Chat, Forum oder Sprachkanal.
 *
 * [onNavigateToGlobe] öffnet den Globus, [onNavigateToExplorer] das Entdecken der Communities,
 * [onNavigateToWatch] einen Live-Raum der Community, [onNavigateToStream] einen angehefteten Stream,
 * [onNavigateToStreamSetup] das eigene Live-Gehen, [onNavigateToCiv] die eigene Zivilisation,
 * [onNavigateToChat] den DM-Chat und [onNavigateToProfile] ein Profil.
 */
@Composable
fun CommunityScreen(
    onNavigateToGlobe: () -> Unit,
    onNavigateToExplorer: () -> Unit,
    onNavigateToWatch: (String) -> Unit,
    onNavigateToStream: (String) -> Unit,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToCiv: (String) -> Unit,
    onNavigateToChat: (String) -> Unit,
    onNavigateToProfile: (String) -> Unit,
    viewModel: CommunityViewModel = hiltViewModel(),
) {
    // The State object itself is kept so that KanalInhalt and LeftPanelContent can read the latest
    // value; uiState is only the snapshot for this composition.
    val state: State<CommunityUiState> = viewModel.state.collectAsState()
    val uiState = state.value
    val streams = viewModel.communityStreams.collectAsState().value
    val pin = viewModel.pinnedStream.collectAsState().value
    val rechte = viewModel.moderationsRechte.collectAsState().value
    // rememberSaveable keeps the panel's open or closed state when the activity is recreated.
    val showLeftPanel: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
    val eingeklappt = rememberEingeklappteKanaele(uiState.selectedCommunity?.id)
    // Moderation der gewählten Community, nur für Owner, Admins und Moderatoren.
    val zeigeModeration: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
    // Studio-Ansicht (Orbitboard, Tisch, Clips) aus einem Studio-Auftrag; null zeigt den Kanal.
    val ansicht: MutableState<StudioAnsicht?> = rememberSaveable { mutableStateOf(null) }

    // Ein Studio-Auftrag (Erstellen-Sheet, Lite-Community, Push) wählt seine Community, sobald die
    // Liste geladen ist; der Auftrag wird dabei verbraucht.
    LaunchedEffect(uiState.communities) {
        // The early return leaves a pending request untouched while the list is empty. Because the
        // effect is keyed on the list, it runs again once communities arrive.
        if (uiState.communities.isEmpty() || !CommunityStudioStart.hatAuftrag()) return@LaunchedEffect
        // A null from nehmen ends the effect as well.
        val auftrag = CommunityStudioStart.nehmen() ?: return@LaunchedEffect
        // If no loaded community has the request's id, nothing is selected and the studio view
        // stays as it was.
        uiState.communities.firstOrNull { it.id == auftrag.communityId }?.let {
            viewModel.selectCommunity(it)
            ansicht.value = auftrag.ansicht
        }
    }
    // Ohne gewählte Community steht das Panel offen.
    LaunchedEffect(uiState.selectedCommunity?.id, uiState.isLoadingCommunities) {
        // This only ever opens the panel and never closes it. It reruns whenever the selection or
        // the loading flag changes.
        if (uiState.selectedCommunity == null && !uiState.isLoadingCommunities) showLeftPanel.value = true
    }

    // As in LiteCommunityScreen, the column keeps clear of the main bottom bar lying over it, so the chat's write row stays in reach.
    val leisteOben = de.quaririx.app.ui.navigation.LocalWbBottomBarTopPx.current.value
    // The bottom edge of the column in window pixels, updated after each layout.
    val unten = remember { mutableStateOf(0f) }
    // The padding is how far the column reaches below the top of the bottom bar. For example, a
    // column bottom at 2200 px and a bar top at 2040 px gives 160 px, converted to dp. A bar top
    // below the column bottom clamps to 0. A bar position of 0 means no bar was measured, and then
    // no padding is added.
    val freiUnten = if (leisteOben > 0f) with(androidx.compose.ui.platform.LocalDensity.current) { (unten.value - leisteOben).coerceAtLeast(0f).toDp() } else 0.dp
    Box(Modifier.fillMaxSize().background(wbSurfaceDark)) {
        // onGloballyPositioned sits before padding in the chain, so it measures the unpadded
        // bounds. The padding it produces therefore does not shrink the very value it is computed
        // from.
        Column(Modifier.fillMaxSize()
            .then(Modifier.onGloballyPositioned { unten.value = it.boundsInWindow().bottom }).padding(bottom = freiUnten)) {
            CommunityKopf(
                uiState = uiState,
                onMenu = { showLeftPanel.value = !showLeftPanel.value },
                onGlobe = onNavigateToGlobe,
                onLive = onNavigateToStreamSetup,
                onCiv = onNavigateToCiv,
                onModeration = { zeigeModeration.value = true },
            )
            // A pin with a blank streamId shows no banner.
            if (pin != null && pin.streamId.isNotBlank()) {
                AngehefteterStream(pin.hostName, pin.streamTitle) { onNavigateToStream(pin.streamId) }
            }
            if (streams.isNotEmpty()) {
                // One item builder serves the whole list. The LazyRow keys items by room id, so
                // entries keep their identity when the list changes order.
                val eintrag = LiteLiveStripItem(streams) { room -> onNavigateToWatch(room.id) }
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(count = streams.size, key = { index -> streams[index].id }) { index ->
                        eintrag(this, index)
                    }
                }
            }
            // The voice bar appears whenever voice is active, whichever channel is selected. A
            // null channel name shows as empty text.
            if (uiState.voiceChannelActive) {
                SprachLeiste(
                    kanal = uiState.voiceChannelName ?: "",
                    stumm = uiState.voiceMicMuted,
                    onMikro = viewModel::toggleVoiceMic,
                    onVerlassen = viewModel::leaveVoiceChannel,
                )
            }
            val error = uiState.error
            // Tapping the error text clears it through clearError.
            if (error != null) {
                Text(
                    error,
                    color = bwDanger,
                    fontSize = 12.sp,
                    modifier = Modifier.fillMaxWidth().clickable { viewModel.clearError() }
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                )
            }
            // weight(1f) gives the content area all the height left after the header rows.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                KanalInhalt(
                    state = state,
                    viewModel = viewModel,
                    ansicht = ansicht,
                    onWatch = onNavigateToWatch,
                    onStream = onNavigateToStream,
                    onStreamSetup = onNavigateToStreamSetup,
                    rechte = rechte,
                    onKanaeleOeffnen = { showLeftPanel.value = true },
                    onExplorer = onNavigateToExplorer,
                    onProfil = onNavigateToProfile,
                    onChat = onNavigateToChat,
                )
            }
        }
        // The panel is declared after the Column inside the Box, so it is drawn on top. It slides
        // in and out from the left by its own full width.
        AnimatedVisibility(
            visible = showLeftPanel.value,
            enter = slideInHorizontally { -it },
            exit = slideOutHorizontally { -it },
        ) {
            // The panel receives the State and the visibility flag rather than a snapshot.
            val panel = LeftPanelContent(viewModel, onNavigateToGlobe, eingeklappt, state, showLeftPanel)
            panel(this)
        }
        val moderierte = uiState.selectedCommunity
        // The flag is not reset when no community is selected, so the moderation screen comes back
        // once one is selected again. Its close callback is the only thing here that clears the
        // flag.
        if (zeigeModeration.value && moderierte != null) {
            CommunityModerationScreen(moderierte, viewModel) { zeigeModeration.value = false }
        }
    }
}

/** Kopfzeile: Panel-Knopf, Community und Kanal, Globus, Live gehen und die eigene Zivilisation. */
@Composable
private fun CommunityKopf(
    uiState: CommunityUiState,
    onMenu: () -> Unit,
    onGlobe: () -> Unit,
    onLive: () -> Unit,
    onCiv: (String) -> Unit,
    onModeration: () -> Unit,
) {
    // Header row: the title column takes the free width, and the action icons keep their natural
    // size at the end.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onMenu) {
            Icon(Icons.Filled.Menu, contentDescription = stringResource(R.string.comscr_open_channels), tint = wbTextPrimary)
        }
        Column(Modifier.weight(1f)) {
            // Without a selected community, the title falls back to the generic communities label.
            Text(
                uiState.selectedCommunity?.name ?: stringResource(R.string.comscr_communities),
                color = wbTextPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            val kanal = uiState.selectedChannel
            // The channel subtitle shows only when a channel is selected.
            if (kanal != null) {
                Text(
                    kanalSymbol(kanal.type) + " " + kanal.name,
                    color = wbTextSecondary,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        val civ = uiState.currentCivId
        // The civilization button appears only for a non-blank civ id, which is then passed on
        // unchanged.
        if (!civ.isNullOrBlank()) {
            TextButton(onClick = { onCiv(civ) }) {
                Text(stringResource(R.string.comscr_my_civ), color = wbNeonBlue, fontSize = 12.sp)
            }
        }
        // The role is lower-cased before the set check, so "Admin" matches. A null community or
        // null role gives null, which is not in the set, and the shield stays hidden.
        if (uiState.selectedCommunity?.role?.lowercase() in setOf("owner", "admin", "moderator", "mod")) {
            IconButton(onClick = onModeration) {
                Icon(Icons.Filled.Shield, contentDescription = null, tint = wbTextSecondary)
            }
        }
        IconButton(onClick = onLive) {
            Icon(Icons.Filled.Videocam, contentDescription = null, tint = wbTextSecondary)
        }
        IconButton(onClick = onGlobe) {
            Icon(Icons.Filled.Public, contentDescription = null, tint = wbNeonBlue)
        }
    }
}

/** Hinweis auf einen angehefteten Stream der Community. */
@Composable
private fun AngehefteterStream(host: String, titel: String?, onOpen: () -> Unit) {
    // clip comes before background and clickable, so the tint and the ripple share the rounded
    // shape. The second padding sits inside the clickable area and enlarges the touch target.
    Row(
        Modifier.fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(wbNeonBlue.copy(alpha = 0.14f))
            .clickable(onClick = onOpen)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.comscr_live_now), color = wbNeonBlue, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.size(8.dp))
        // Only the non-blank parts are joined. Host "A" with title "B" gives "A · B", host "A"
        // with a null title gives "A", and two blank parts give empty text.
        Text(
            listOfNotNull(host.takeIf { it.isNotBlank() }, titel?.takeIf { it.isNotBlank() }).joinToString(" · "),
            color = wbTextPrimary,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Der gewählte Kanal: Forum, Sprachkanal oder Chat mit Eingabe. */
@Composable
private fun KanalInhalt(
    state: State<CommunityUiState>,
    viewModel: CommunityViewModel,
    ansicht: MutableState<StudioAnsicht?>,
    onWatch: (String) -> Unit,
    onStream: (String) -> Unit,
    onStreamSetup: () -> Unit,
    rechte: Map<Int, Boolean>,
    onKanaeleOeffnen: () -> Unit,
    onExplorer: () -> Unit,
    onProfil: (String) -> Unit,
    onChat: (String) -> Unit,
) {
    val uiState = state.value
    val community = uiState.selectedCommunity
    val kanal = uiState.selectedChannel
    // The first matching branch wins, so the order decides what shows. For example, a loaded list
    // with no selection skips the spinner and shows the pick-a-community hint.
    when {
        // The spinner shows only while the list is still empty. A reload with communities already
        // present falls through to the later branches.
        uiState.isLoadingCommunities && uiState.communities.isEmpty() ->
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = wbNeonBlue, modifier = Modifier.size(32.dp))
            }
        community == null ->
            Hinweis(
                stringResource(R.string.comscr_select_or_create),
                stringResource(R.string.comscr_discover_communities),
                onExplorer,
            )
        // The orbitboard needs only a community, not a channel. Closing it resets the studio view
        // to null.
        ansicht.value == StudioAnsicht.ORBITBOARD ->
            Orbitboard(uiState, viewModel, onWatch) { ansicht.value = null }
        // The table view also needs a channel. Without one, it falls through to the no-channel
        // hint.
        ansicht.value == StudioAnsicht.TABLE && kanal != null ->
            CommunityTableScreen(community.id.toString(), kanal.id.toString(), onStream, onStreamSetup, { ansicht.value = null }, viewModel)
        kanal == null ->
            Hinweis(
                stringResource(if (uiState.channels.isEmpty()) R.string.comscr_no_channels else R.string.comscr_pick_channel_hint),
                stringResource(R.string.comscr_open_channels),
                onKanaeleOeffnen,
            )
        kanal.type.equals("forum", ignoreCase = true) ->
            ForumKanal(channel = kanal, currentUsername = uiState.currentUsername)
        // A voice channel shows the join hint only while no voice session is active. Once any
        // session is active, it falls through to the chat branch.
        kanal.type.equals("voice", ignoreCase = true) && !uiState.voiceChannelActive ->
            Hinweis(
                kanalSymbol(kanal.type) + " " + kanal.name,
                stringResource(R.string.comscr_join_voice),
            ) { viewModel.joinOrLeaveVoiceChannel(kanal) }
        else -> Column(Modifier.fillMaxSize()) {
            ChatVerlauf(uiState, viewModel, onProfil, onChat, Modifier.weight(1f))
            // This flag decides between the input row and the mods-only notice. It uses the loaded
            // rights map together with the viewModel's checker.
            val gesperrt = nurModsDuerfenSchreiben(community, kanal, rechte, viewModel::pruefeModerationsrecht)
            if (gesperrt) {
                NurModsHinweis(Modifier.padding(12.dp))
            } else {
                ChatEingabe(uiState.messageText, viewModel)
            }
        }
    }
}

/** Nachrichten des Kanals; ein Tippen auf eine fremde Nachricht öffnet das Profil des Absenders. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ChatVerlauf(
    uiState: CommunityUiState,
    viewModel: CommunityViewModel,
    onProfil: (String) -> Unit,
    onChat: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val messages = uiState.messages
    val listState = rememberLazyListState()
    // The list jumps to the last message, without animation, when the channel or the message count
    // changes. Edits that keep the count do not scroll.
    LaunchedEffect(uiState.selectedChannel?.id, messages.size) {
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
    }
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The spinner shows only when loading with no messages. Existing messages stay visible
        // during a reload.
        if (uiState.isLoadingMessages && messages.isEmpty()) {
            CircularProgressIndicator(color = wbNeonBlue, modifier = Modifier.size(28.dp))
        } else if (messages.isEmpty()) {
            Text(stringResource(R.string.comscr_no_messages), color = wbTextTertiary, fontSize = 14.sp)
        } else {
            // Both action objects are remembered per viewModel, so they are not rebuilt on every
            // recomposition.
            val loeschen = remember(viewModel) { DeleteMessageAction(viewModel) }
            val reagieren = remember(viewModel) { ToggleReactionAction(viewModel) }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(vertical = 8.dp),
            ) {
                // Message ids act as keys, so rows keep their state when messages are inserted or
                // removed.
                items(count = messages.size, key = { index -> messages[index].id }) { index ->
                    val msg = messages[index]
                    val absender = msg.effectiveUsername
                    // Clicks are disabled for your own messages and for messages with a blank
                    // sender, so they open neither a profile nor a chat.
                    val fremd = absender.isNotBlank() && absender != uiState.currentUsername
                    // Tippen öffnet das Profil des Absenders, langes Drücken den DM-Chat.
                    Box(
                        Modifier.combinedClickable(
                            enabled = fremd,
                            onClick = { onProfil(absender) },
                            onLongClick = { onChat(absender) },
                        )
                    ) {
                        MessageRow(
                            msg = msg,
                            currentUsername = uiState.currentUsername,
                            onEdit = { },
                            onDelete = loeschen,
                            onReact = reagieren,
                        )
                    }
                }
            }
        }
    }
}

/** Eingabezeile des Chats: Bild anhängen, Text, Senden. */
@Composable
private fun ChatEingabe(text: String, viewModel: CommunityViewModel) {
    // A cancelled pick delivers a null uri, which is ignored. Any chosen image is sent right away
    // as an attachment.
    val bildWahl = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.sendCommunityImageAttachment(uri)
    }
    // Der Knopf links öffnet das "+"-Fach (Foto, Clip, Link, Profil-Galerie) über der Zeile.
    val fach = remember { mutableStateOf(false) }
    Column {
        // The tray sits above the input row and shares the fach flag. The input's image button
        // toggles this tray instead of opening a picker directly.
        CommunityPlusTray(viewModel, fach, ImagePickAction(bildWahl, 1))
        TwoPaneChatInput(
            onPickImage = { fach.value = !fach.value },
            input = text,
            onInputChange = viewModel::setMessageText,
            onSend = { if (text.isNotBlank()) viewModel.sendMessage() },
        )
    }
}

/** Mittiger Hinweis mit einer Aktion darunter. */
@Composable
private fun Hinweis(text: String, knopf: String, onClick: () -> Unit) {
    // A full-size column with its text and button centered. Every branch that has no content of
    // its own uses this hint.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text, color = wbTextSecondary, fontSize = 15.sp)
        Spacer(Modifier.height(12.dp))
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(containerColor = wbNeonBlue),
            shape = RoundedCornerShape(12.dp),
        ) {
            Text(knopf, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** Orbitboard der Community: Eingabe für neue Beiträge und die Einträge, gesperrt nur für Mitglieder. */
@Composable
private fun Orbitboard(
    uiState: CommunityUiState,
    viewModel: CommunityViewModel,
    onWatch: (String) -> Unit,
    onSchliessen: () -> Unit,
) {
    val eintraege = uiState.communityFeedItems
    // Umfrage und Termin lesen die gewählte Community erst beim Absenden.
    val aktuell = rememberUpdatedState(uiState)
    // The card callbacks look items up in the current list. An unknown feed id, an unknown poll,
    // or an option index past the end (for example, index 2 on a two-option poll) does nothing. A
    // blank host never opens a live room.
    val karte = CommunityGridFeedItem(
        eintraege,
        { host -> if (!host.isNullOrBlank()) onWatch(host) },
        { id -> eintraege.firstOrNull { it.feedItemId == id }?.let { viewModel.reactToCommunityFeedItem(it) } },
        { umfrage, index ->
            eintraege.firstOrNull { it.poll?.pollId == umfrage }?.poll?.options?.getOrNull(index)
                ?.let { viewModel.voteCommunityPoll(umfrage, it.id) }
        },
        { termin, status -> viewModel.rsvpCommunityEvent(termin, status) },
    )
    Column(Modifier.fillMaxSize()) {
        TextButton(onClick = onSchliessen, modifier = Modifier.padding(horizontal = 8.dp)) {
            Text(stringResource(R.string.comscr_close_posts), color = wbNeonBlue, fontSize = 12.sp)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Clan ids come back as text and are parsed to Long. An id that is not numeric is
            // ignored.
            communityGridProgressionItem(
                uiState.communityProgression,
                uiState.communityProgressionHighlights,
                uiState.isLoadingCommunityProgression,
                uiState.clanComposerName,
                uiState.isCreatingClan,
                viewModel::updateClanComposerName,
                viewModel::selectCommunityTitle,
                viewModel::createCommunityClan,
                { id -> id.toLongOrNull()?.let { viewModel.joinCommunityClan(it) } },
            )
            communityGridComposerItem(
                uiState.feedComposerTitle,
                uiState.feedComposerBody,
                uiState.feedComposerVisibility,
                uiState.isPostingCommunityFeed,
                viewModel::updateFeedComposerTitle,
                viewModel::updateFeedComposerBody,
                viewModel::updateFeedComposerVisibility,
                viewModel::createCommunityFeedPost,
            )
            if (uiState.selectedCommunity != null) {
                // The poll and event forms get the updated-state holder, so they read the
                // community that is selected at submit time.
                communityGridUmfrageItem(CommunityScreenFiltersCallback(viewModel, aktuell), CommunityScreenFormCallback(viewModel, aktuell))
            }
            // The locked state is checked first, so it wins over loading and over an empty feed.
            // The spinner shows only while no entries have arrived yet.
            if (uiState.communityFeedLocked) {
                item(content = LockedFeedItemLambda.content)
            } else if (uiState.isLoadingCommunityFeed && eintraege.isEmpty()) {
                item {
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = wbNeonBlue, modifier = Modifier.size(28.dp))
                    }
                }
            } else if (eintraege.isEmpty()) {
                item { LeererBereich(stringResource(R.string.comscr_no_orbitboard)) }
            } else {
                // Feed entries are added without keys, so they are identified by position.
                items(count = eintraege.size) { index ->
                    karte(this, index)
                }
            }
        }
    }
}
