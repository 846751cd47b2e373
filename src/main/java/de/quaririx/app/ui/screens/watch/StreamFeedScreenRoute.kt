package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.ui.screens.eintritt.EintrittTor
import de.quaririx.app.ui.screens.wallet.PlayCreditsKaufBlatt
import kotlinx.coroutines.launch

/*
 * Der Live-Feed (Start-Tab „feed“ und Route stream_feed/{roomId}): Status-Rail, Orbit-Tabs und ein
 * senkrechter Pager über die Feed-Einträge. Live-Räume laufen auf ihrer Seite an, Clips und Posts
 * zeigen ihr Vorschaubild.
 */

/**
 * [preselectedRoomId] springt nach dem Laden auf diesen Live-Raum. [onOpenStreamFeed] öffnet einen
 * Raum im Feed, [onOpenWatch] den Watch-Screen. [embedded] blendet Zurück und die untere Leiste aus;
 * [startTab] wählt zu Beginn einen Orbit-Tab.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StreamFeedScreen(
    preselectedRoomId: String,
    onBack: () -> Unit,
    onOpenStreamFeed: (String) -> Unit,
    onOpenWatch: (String) -> Unit = onOpenStreamFeed,
    onOpenProfile: (String) -> Unit = {},
    onOpenDm: (String) -> Unit = {},
    onStreamSetup: () -> Unit = {},
    onBottomCommunity: () -> Unit = {},
    onBottomChat: () -> Unit = {},
    onBottomSearch: () -> Unit = {},
    embedded: Boolean = false,
    startTab: OrbitTab? = null,
    viewModel: StreamFeedViewModel = hiltViewModel(),
) {
    val feedItems by viewModel.feedItems.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val orbitTab by viewModel.orbitTab.collectAsState()
    var muted by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Gift sheet of a live page: the room it is open for, the chosen recipient and the wallet.
    val giftRaum = remember { mutableStateOf<Room?>(null) }
    val showGiftSheet = remember { mutableStateOf(false) }
    val showFeedWallet = remember { mutableStateOf(false) }
    val feedGiftEmpfaenger = remember { mutableStateOf<String?>(null) }
    val giftCatalog = viewModel.giftCatalog.collectAsState()
    val walletCredits = viewModel.walletCredits.collectAsState()
    // Comment sheet of a creator post: the post id it is open for (ScreenFeedPostCommentSheetContent).
    val kommentarPostId = remember { mutableStateOf<Int?>(null) }

    LaunchedEffect(startTab) { startTab?.let(viewModel::selectOrbitTab) }

    val pagerState = rememberPagerState(pageCount = { feedItems.size })
    val scope = rememberCoroutineScope()
    // A kick from the room on screen: its notice, and the pager moves on past the room (StreamFeedKick).
    StreamFeedKick(viewModel, pagerState, feedItems)
    // The live page on screen is the PiP source: leaving the app opens its PiP window (FeedLivePip).
    val pipSeite = feedItems.getOrNull(pagerState.currentPage) as? FeedItem.LiveStream
    FeedLivePip(pipSeite?.room?.effectiveUsername.orEmpty(), pipSeite != null, muted) { muted = it }
    // Two idle minutes on a live page open its full view (FeedAutoVollansicht); every touch counts as activity.
    val feedLetzteBeruehrung = remember { LongArray(1) }
    FeedAutoVollansicht(viewModel, pipSeite?.room?.effectiveUsername.orEmpty(), pipSeite != null, showGiftSheet.value || showFeedWallet.value, feedLetzteBeruehrung, onOpenWatch)
    // Once the preselected room is in the list, the pager jumps to it a single time.
    var vorauswahlErledigt by remember(preselectedRoomId) { mutableStateOf(preselectedRoomId.isBlank()) }
    LaunchedEffect(feedItems, preselectedRoomId) {
        if (vorauswahlErledigt) return@LaunchedEffect
        val index = feedItems.indexOfFirst {
            it is FeedItem.LiveStream && it.room.effectiveUsername.equals(preselectedRoomId, ignoreCase = true)
        }
        if (index >= 0) {
            pagerState.scrollToPage(index)
            vorauswahlErledigt = true
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black).feedBeruehrung(feedLetzteBeruehrung)) {
        if (feedItems.isEmpty()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (isLoading) {
                    CircularProgressIndicator(color = QuariRix)
                } else {
                    TextButton(onClick = { viewModel.loadStreams() }) {
                        Text(stringResource(R.string.sfeed_reload), color = Color.White)
                    }
                    TextButton(onClick = onStreamSetup) {
                        Text(stringResource(R.string.sfeed_go_live_cta), color = QuariRix)
                    }
                }
            }
        } else {
            VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize(), key = { feedItems[it].id }) { page ->
                val item = feedItems[page]
                val aktiv = pagerState.currentPage == page
                when (item) {
                    // A room with an entry lock (price, ticket or FSK 18 show) shows its gate card instead
                    // (StreamFullscreenPagerContent): declining moves on to the next page, admission
                    // reloads the room's config and rejoins its chat.
                    is FeedItem.LiveStream -> EintrittTor(
                        item.room.effectiveUsername,
                        { scope.launch { pagerState.animateScrollToPage((page + 1).coerceAtMost(feedItems.size)) } },
                        { viewModel.eintrittFreigegeben(item.room.effectiveUsername) },
                    ) {
                        FeedLiveSeite(
                            item = item,
                            aktiv = aktiv,
                            muted = muted,
                            viewModel = viewModel,
                            onOpenWatch = onOpenWatch,
                            onOpenProfile = onOpenProfile,
                            onGift = {
                                viewModel.loadGiftCatalog()
                                viewModel.loadWallet()
                                giftRaum.value = item.room
                                showGiftSheet.value = true
                            },
                        )
                    }
                    else -> FeedBildSeite(
                        item = item,
                        onOpenProfile = onOpenProfile,
                        onComments = { postId -> kommentarPostId.value = postId },
                    )
                }
            }
        }

        Column(modifier = Modifier.align(Alignment.TopStart).fillMaxWidth().statusBarsPadding()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (!embedded) {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                    }
                }
                Row(
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    viewModel.orbitTabs.forEach { tab ->
                        Text(
                            tab.label,
                            color = if (tab == orbitTab) Color.White else Color.White.copy(alpha = 0.55f),
                            fontSize = 13.sp,
                            fontWeight = if (tab == orbitTab) FontWeight.Bold else FontWeight.Medium,
                            maxLines = 1,
                            modifier = Modifier.clickable { viewModel.selectOrbitTab(tab) }.padding(vertical = 6.dp),
                        )
                    }
                }
                IconButton(onClick = { muted = !muted }) {
                    Icon(if (muted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp, contentDescription = null, tint = Color.White)
                }
            }
            FeedStatusRailAnbindung(viewModel, onOpenStreamFeed, onOpenProfile, onStreamSetup, onBottomCommunity)
        }
        // The first visit's quick start over the feed (FeedQuickStart).
        FeedQuickStart(viewModel, onStreamSetup, onBottomCommunity, onBottomChat)

        if (!embedded) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .background(Color.Black.copy(alpha = 0.35f))
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                TextButton(onClick = onStreamSetup) { Text(stringResource(R.string.sfeed_go_live), color = Color.White) }
                TextButton(onClick = onBottomCommunity) { Text(stringResource(R.string.sfeed_community), color = Color.White) }
                TextButton(onClick = onBottomChat) { Text(stringResource(R.string.sfeed_chats), color = Color.White) }
                TextButton(onClick = onBottomSearch) { Text(stringResource(R.string.sfeed_btn_search_again), color = Color.White) }
            }
        }
    }

    val raumFuerGeschenk = giftRaum.value
    if (showGiftSheet.value && raumFuerGeschenk != null) {
        ModalBottomSheet(
            onDismissRequest = { showGiftSheet.value = false },
            containerColor = Color(0xFF0D1120),
        ) {
            FeedGiftLayer(
                context, viewModel, feedGiftEmpfaenger, raumFuerGeschenk, giftCatalog, walletCredits,
                showGiftSheet, showFeedWallet,
            )
        }
    }
    val offenerPost = kommentarPostId.value
    if (offenerPost != null) {
        FeedPostKommentarBlatt(postId = offenerPost, viewModel = viewModel, onOpenProfile = onOpenProfile, onDismiss = { kommentarPostId.value = null })
    }
    // The wallet button of the gift sheet opens the credit purchase; the balance is reloaded after.
    if (showFeedWallet.value) {
        PlayCreditsKaufBlatt(onDismiss = {
            showFeedWallet.value = false
            viewModel.loadWallet(force = true)
        })
    }
}

/** Seite eines Live-Raums: läuft nur, solange sie die aktuelle Seite ist. */
@Composable
private fun FeedLiveSeite(
    item: FeedItem.LiveStream,
    aktiv: Boolean,
    muted: Boolean,
    viewModel: StreamFeedViewModel,
    onOpenWatch: (String) -> Unit,
    onOpenProfile: (String) -> Unit,
    onGift: () -> Unit,
) {
    val raum = item.room.effectiveUsername
    // The view model remembers which room is visible, for its duel and self-check handling.
    DisposableEffect(raum, aktiv) {
        viewModel.feedSichtbar(raum, aktiv)
        // The page on screen joins its room's chat socket (one per selected room); the join's ack
        // carries the room's entry lock.
        if (aktiv) viewModel.switchChatRoom(raum)
        onDispose { viewModel.feedSichtbar(raum, false) }
    }
    val config by produceState<VideoPlayerConfig?>(null, raum, aktiv) {
        value = if (aktiv) viewModel.getVideoConfig(raum) else null
    }
    // The civilization battle of the room whose chat the feed has joined (the visible page).
    val civKampf by viewModel.battleCivilizationState.collectAsState()
    val civErgebnis by viewModel.battleCivilizationResult.collectAsState()
    val chatMessages by viewModel.chatMessages.collectAsState()
    var chatOffen by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        AsyncImage(
            model = item.thumbnailUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
        val c = config
        if (aktiv && c != null) {
            if (c.engine == VideoEngine.LIVEKIT_NATIVE && !c.liveKitToken.isNullOrBlank() && !c.liveKitUrl.isNullOrBlank()) {
                LiveKitNativeViewer(
                    token = c.liveKitToken.orEmpty(),
                    roomName = raum,
                    modifier = Modifier.fillMaxSize(),
                    serverUrl = c.liveKitUrl.orEmpty(),
                    tonStumm = muted,
                    showTtff = false,
                )
            } else {
                StreamWebViewPlayer(roomUsername = c.roomUsername, jwt = c.jwt, modifier = Modifier.fillMaxSize(), muted = muted)
            }
        }
        val kampf = civKampf
        if (aktiv && kampf != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(top = 96.dp, start = 8.dp, end = 8.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.Black.copy(alpha = 0.45f)),
            ) {
                BattleCivilizationOverlayContent(
                    activeState = kampf,
                    battleDone = civErgebnis?.battleId == kampf.battleId,
                    result = civErgebnis?.takeIf { it.battleId == kampf.battleId },
                    localSide = kampf.mySide,
                    onJoinSide = viewModel::joinBattleSide,
                    onSupport = viewModel::sendBattleSupportPulse,
                    onAction = viewModel::sendBattleAction,
                    onVote = viewModel::voteBattleRound,
                )
            }
        }
        // The room's running battle (S4 battle-feed-stand, asked again every 3 s while the page is on screen).
        val feedDuell by viewModel.feedDuell.collectAsState()
        FeedDuellAbfrage(raum, aktiv, bereit = config != null, pausiert = false, gestartet = feedDuell != null, abfragen = viewModel::feedDuellAbfragen)
        // The page's self-check (JOBS 62) while it is on screen; a running duel's opponent adds the duel rows.
        FeedSelbstcheck(viewModel, raum, aktiv, feedDuell?.takeIf { it.raum.equals(raum, ignoreCase = true) }?.gegner)
        feedDuell?.takeIf { aktiv && it.raum.equals(raum, ignoreCase = true) }?.let { stand ->
            FeedDuellBuehne(stand, feedDuellObenAbstand(), emptyList(), viewModel::getVideoConfig, {})
        }
        Column(modifier = Modifier.align(Alignment.BottomStart)) {
            // The chat of the joined room (the page on screen), newest at the bottom.
            if (aktiv) {
                Box(modifier = Modifier.padding(start = 14.dp, end = 72.dp)) {
                    WatchChatOverlay(chatMessages, onUserClick = { user -> user?.let(onOpenProfile) })
                }
            }
            FeedSeitenText(
                name = item.displayName,
                titel = item.title,
                onName = { onOpenProfile(item.username) },
            ) {
                // "Watch live" selects this page's room (FeedRoomAction, route 2).
                val raumWaehlen = FeedRoomAction({ r: Room -> onOpenWatch(r.effectiveUsername) }, item.room, 2)
                TextButton(onClick = { raumWaehlen() }) {
                    Text(stringResource(R.string.sfeed_watch_live), color = Color.White, fontWeight = FontWeight.Bold)
                }
            }
        }
        FeedRundKnopf(72.dp, Icons.Filled.Favorite, null, WavePulseRed) { viewModel.sendLike(raum) }
        FeedRundKnopf(128.dp, Icons.Filled.CardGiftcard, stringResource(R.string.watchscr_send_gift), GoldColor, onClick = onGift)
        FeedRundKnopf(184.dp, Icons.Filled.ChatBubble, stringResource(R.string.chatbar_placeholder), Color.White) { chatOffen = true }
        // Optionen: the page's options sheet (FeedPageOptions: hand, camera, voice only, over the page's chat socket).
        val showMoreSheet = remember { mutableStateOf(false) }
        val optionenKnopf = remember { mutableStateOf<androidx.compose.ui.geometry.Rect?>(null) }
        FeedRundKnopf(
            240.dp, Icons.Filled.MoreVert, stringResource(R.string.sfeed_options), Color.White,
            Modifier.onGloballyPositioned { optionenKnopf.value = it.boundsInRoot() },
        ) { showMoreSheet.value = true }
        if (aktiv && showMoreSheet.value) {
            @OptIn(ExperimentalMaterial3Api::class)
            ModalBottomSheet(onDismissRequest = { showMoreSheet.value = false }, containerColor = Color(0xFF0D1120)) {
                FeedPageOptions(
                    item.room, viewModel, viewModel.battleCivilizationState.collectAsState(),
                    viewModel.battleCivilizationResult.collectAsState(), LocalContext.current, showMoreSheet,
                )
            }
        }
        // "Welle machen" über dem Optionen-Knopf, solange die Seite zu sehen ist.
        if (aktiv) FeedWelleMachen(viewModel, raum, { optionenKnopf.value }, sichtbar = !chatOffen)
        StreamChatBar(
            visible = aktiv && chatOffen,
            modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding(),
            onSend = { text -> viewModel.sendChatMessage(text); chatOffen = false },
            onDismiss = { chatOffen = false },
        )
        // Co-Host-Einladung zum Duell dieses Raums: Ablehnen über den Chat-Socket der Seite
        // (duellCoHostAblehnen); Annehmen öffnet den Watch-Screen, der die Annahme im Raum über
        // DuellCoHostViewModel.antworten sendet (DuellZentrale.ausstehendeAnnahme).
        val zentrale = de.quaririx.app.ui.screens.host.DuellZentrale
        val coHostEinladung by zentrale.einladung.collectAsState()
        coHostEinladung?.takeIf { aktiv && it.roomId.equals(raum, ignoreCase = true) }?.let { e ->
            de.quaririx.app.ui.screens.host.DuellCoHostEinladung(
                e,
                { viewModel.duellCoHostAblehnen(it); zentrale.einladungErledigt(it) },
                { zentrale.ausstehendeAnnahme = it; zentrale.einladungErledigt(it); onOpenWatch(raum) },
                Modifier.align(Alignment.Center).padding(horizontal = 24.dp),
            )
        }
    }
}

/** Seite eines Clips oder Posts: Vorschaubild mit Name und Titel. */
@Composable
private fun FeedBildSeite(item: FeedItem, onOpenProfile: (String) -> Unit, onComments: (Int) -> Unit = {}) {
    Box(modifier = Modifier.fillMaxSize()) {
        if (!item.thumbnailUrl.isNullOrBlank()) {
            AsyncImage(
                model = item.thumbnailUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            CreatorPostImageFallback(Modifier.fillMaxSize(), loading = false)
        }
        FeedSeitenText(
            name = item.displayName,
            titel = item.title,
            onName = { if (item.username.isNotBlank()) onOpenProfile(item.username) },
            modifier = Modifier.align(Alignment.BottomStart),
        ) {
            // Creator posts with a server post id open their comment sheet.
            val postId = (item as? FeedItem.CreatorPost)?.post?.postId?.takeIf { it > 0 }
            if (postId != null) {
                TextButton(onClick = { onComments(postId) }) {
                    Text(stringResource(R.string.sfeed_comments), color = Color.White, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/** Comment sheet of a creator post: loads the comments once, then shows ScreenFeedPostCommentSheetContent. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FeedPostKommentarBlatt(postId: Int, viewModel: StreamFeedViewModel, onOpenProfile: (String) -> Unit, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val comments = remember(postId) { mutableStateOf<List<Map<String, String>>>(emptyList()) }
    val loading = remember(postId) { mutableStateOf(true) }
    val draftWert = remember(postId) { mutableStateOf(TextFieldValue("")) }
    // A commenter's name and each mention in a comment open that profile (the sheet closes first).
    val profilOeffnen = rememberUpdatedState<(String) -> Unit> { name -> onDismiss(); onOpenProfile(name) }
    LaunchedEffect(postId) {
        loadPostComments(viewModel, postId, comments)
        loading.value = false
    }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color(0xFF0D1120)) {
        ScreenFeedPostCommentSheetContent(
            comments, profilOeffnen, draftWert, "post:$postId", loading,
            draftWert.value.text, false, viewModel, postId, {}, scope,
        )(this)
    }
}

/** Runder Knopf rechts unten, [unten] über dem Rand; [modifier] wirkt nach dem Abstand, vor der Größe. */
@Composable
private fun BoxScope.FeedRundKnopf(
    unten: Dp,
    icon: ImageVector,
    beschreibung: String?,
    tint: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .navigationBarsPadding()
            .padding(end = 12.dp, bottom = unten)
            .then(modifier)
            .size(46.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.35f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = beschreibung, tint = tint)
    }
}

/** Name und Titel unten links, darunter optional eine Aktion. */
@Composable
private fun FeedSeitenText(
    name: String,
    titel: String,
    onName: () -> Unit,
    modifier: Modifier = Modifier,
    aktion: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 14.dp, end = 72.dp, bottom = 64.dp),
    ) {
        Text(
            "@$name",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onName),
        )
        if (titel.isNotBlank()) {
            Text(titel, color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        aktion?.invoke()
    }
}
