/*
 * Builds the phone layout of the streams tab from StreamsViewModel's ui state. StreamsScreen shows
 * one of three dashboard modes and layers a top bar, two edge strips and three animated overlays
 * above it. While their flags are set, the explorer or the Angry-Lowo lobby replaces the whole
 * screen instead. Every overlay flag is a MutableState owned by StreamsScreen and passed down, so
 * children and gesture detectors open or close layers by writing it, and the back key clears them
 * one at a time. The remaining composables are the pieces: the pager card with its gestures, like
 * heart and options sheet, the quick profile, the friends list, the lobby cards and shared avatar,
 * thumbnail and action parts.
 */
package de.quaririx.app.ui.screens.streams

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.SubcomposeAsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwRunen
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import kotlin.math.roundToInt

// StreamsScreen — Handy-Layout des Streams-Tabs
//
// Senkrechter Pager mit einer Karte je Raum, Filter oben, Lobby-Flyout vom linken Rand,
// Freunde-Flyout vom rechten Rand, Angry-Lowo-Lobby und Stream-Explorer als Vollbild.

@Composable
fun StreamsScreen(
    onRoomClick: (Room) -> Unit = {},
    onNavigateToProfile: (String) -> Unit = {},
    onNavigateToChat: (String) -> Unit = {},
    onNavigateToStreamSetup: () -> Unit = {},
    onNavigateToSearch: () -> Unit = {},
    onNavigateToNotifications: () -> Unit = {},
    onNavigateToGlobe: () -> Unit = {},
    onNavigateToTrending: () -> Unit = {},
    onNavigateToQuests: () -> Unit = {},
    onNavigateToGamingWeek: () -> Unit = {},
    viewModel: StreamsViewModel = hiltViewModel()
) {
    // Read through .value at each use, so every new ui state recomposes this function and the
    // pager, lists and top bar all see the same snapshot.
    val uiState = viewModel.uiState.collectAsState()
    // These flags are held with remember, so they survive recomposition but start false again when
    // the composition is recreated; children receive the MutableState objects and close their own
    // layer by writing false.
    val showLobbyFlyout = remember { mutableStateOf(false) }
    val showFriendsFlyout = remember { mutableStateOf(false) }
    val showAngryLowoLobby = remember { mutableStateOf(false) }
    val showExplorer = remember { mutableStateOf(false) }
    val showQuickProfile = remember { mutableStateOf(false) }
    // Set together with showQuickProfile and never cleared by the code here, so the last room
    // stays until another card replaces it.
    val quickProfileRoom = remember { mutableStateOf<Room?>(null) }

    // Back closes the topmost layer first: explorer, lobby, flyouts, quick profile.
    BackHandler(enabled = showExplorer.value || showAngryLowoLobby.value || showLobbyFlyout.value || showFriendsFlyout.value || showQuickProfile.value) {
        // Branches are tried in this order: explorer, Angry-Lowo lobby, quick profile, lobby
        // flyout, friends flyout, so one press closes one layer. The handler is enabled only while
        // some flag is true, so otherwise back falls through, and else is reached only when the
        // friends flyout is the one still open.
        when {
            showExplorer.value -> showExplorer.value = false
            showAngryLowoLobby.value -> showAngryLowoLobby.value = false
            showQuickProfile.value -> showQuickProfile.value = false
            showLobbyFlyout.value -> showLobbyFlyout.value = false
            else -> showFriendsFlyout.value = false
        }
    }

    // The early return keeps the pager, top bar and overlays out of composition while the explorer
    // shows. It receives every live room of allRooms, so the filter has no effect: with four rooms
    // of which two are live it lists those two whatever filter is selected.
    if (showExplorer.value) {
        StreamExplorerScreen(
            rooms = uiState.value.allRooms.filter { it.isLive },
            onNavigateToWatch = onRoomClick,
            onClose = { showExplorer.value = false }
        )
        return
    }
    // Checked after the explorer, so if both flags are set the explorer wins, and because back
    // closes the explorer first, this lobby appears once the explorer is gone.
    if (showAngryLowoLobby.value) {
        AngryLowoLobby(
            rooms = uiState.value.allRooms.filter { it.isLive },
            onNavigateToWatch = onRoomClick,
            onClose = { showAngryLowoLobby.value = false }
        )
        return
    }

    // Profile and chat on a card open the quick profile first; it hands the username on.
    val openQuickProfile: (Room) -> Unit = { room ->
        quickProfileRoom.value = room
        showQuickProfile.value = true
    }

    // Children are drawn in order, each later one on top: mode content, top bar, edge strips,
    // lobby flyout, friends flyout and, topmost, the quick profile.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        when (uiState.value.mode) {
            DashboardMode.WATCH -> {
                val rooms = uiState.value.displayedRooms
                // An empty list shows the empty state instead of a pager with zero pages; retry
                // calls loadRooms.
                if (rooms.isEmpty()) {
                    StreamsEmptyState(
                        isLoading = uiState.value.isLoading,
                        error = uiState.value.error,
                        onRetry = { viewModel.loadRooms() }
                    )
                } else {
                    // RoomPageCount with id 0 returns rooms.size, so five rooms give pages 0 to 4,
                    // and each page index goes to VerticalPagerItem together with the whole list.
                    val pagerState = rememberPagerState(pageCount = RoomPageCount(rooms, 0))
                    // Profile taps go through openQuickProfile, while chat taps skip it and pass
                    // effectiveUsername straight to onNavigateToChat.
                    VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                        VerticalPagerItem(
                            index = page,
                            rooms = rooms,
                            onNavigateToWatch = onRoomClick,
                            onNavigateToProfile = openQuickProfile,
                            onNavigateToChat = { room -> onNavigateToChat(room.effectiveUsername) },
                            viewModel = viewModel
                        )
                    }
                }
            }
            DashboardMode.GO_LIVE -> {
                // Rebuilt only when the onNavigateToStreamSetup instance changes; its ItemContent
                // runs in the single list item with the item scope as receiver, and the 72dp top
                // padding keeps it below the overlaid top bar.
                val goLive = remember(onNavigateToStreamSetup) { GoLiveContentItem(onNavigateToStreamSetup) }
                LazyColumn(
                    modifier = Modifier.fillMaxSize().statusBarsPadding(),
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 72.dp, bottom = 100.dp)
                ) {
                    item { with(goLive) { ItemContent() } }
                }
            }
            DashboardMode.MY_UNIVERSE -> {
                // The same FriendsLiveList as the friends flyout, shown inline 64dp below the
                // status bar so the top bar does not cover its first rows.
                FriendsLiveList(
                    friendRooms = uiState.value.friendRooms,
                    followRooms = uiState.value.followRooms,
                    onNavigateToWatch = onRoomClick,
                    showFriendsFlyout = showFriendsFlyout,
                    modifier = Modifier.fillMaxSize().statusBarsPadding().padding(top = 64.dp)
                )
            }
        }

        // Kopfleiste: Modus, Filter und Aktionen
        StreamsTopBar(
            uiState = uiState.value,
            viewModel = viewModel,
            onNavigateToSearch = onNavigateToSearch,
            onNavigateToNotifications = onNavigateToNotifications,
            onNavigateToGlobe = onNavigateToGlobe,
            onOpenExplorer = { showExplorer.value = true }
        )

        // Randzonen: von links zieht die Lobby auf, von rechts die Freunde.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxHeight(0.7f)
                .width(20.dp)
                .pointerInput(Unit) { detectLobbyEdgeDrag(showLobbyFlyout) }
        )
        // Like the strip before it, this one is 20dp wide over the vertically centred 70 percent
        // at one edge. pointerInput(Unit) starts the detector once, which is enough because the
        // MutableState it writes stays the same object. Drawn above the content, the strips
        // receive touches in their area ahead of the pager.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight(0.7f)
                .width(20.dp)
                .pointerInput(Unit) { detectFriendsFlyoutDrag(showFriendsFlyout) }
        )

        // Slides by its own full width in the positive direction, in from and out to the right,
        // with a fade. It also receives showAngryLowoLobby; once that flag is set, the early
        // return above shows the lobby in place of everything.
        AnimatedVisibility(
            visible = showLobbyFlyout.value,
            enter = fadeIn() + slideInHorizontally { it },
            exit = fadeOut() + slideOutHorizontally { it }
        ) {
            LobbyOverlayContent(
                showLobbyFlyout = showLobbyFlyout,
                onNavigateToTrending = onNavigateToTrending,
                onNavigateToQuestCreator = onNavigateToQuests,
                onNavigateToStreamSetup = onNavigateToStreamSetup,
                onNavigateToGamingWeek = onNavigateToGamingWeek,
                showAngryLowoLobby = showAngryLowoLobby
            )
        }

        // Slides by its negative full width, from the left, where the panel sits start-aligned at
        // 80 percent width with rounded end corners.
        AnimatedVisibility(
            visible = showFriendsFlyout.value,
            enter = fadeIn() + slideInHorizontally { -it },
            exit = fadeOut() + slideOutHorizontally { -it }
        ) {
            // The 50 percent black backdrop passes showFriendsFlyout to detectTapToCloseFlyout,
            // while the panel inside has its own detectNoopTaps detector.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .pointerInput(Unit) { detectTapToCloseFlyout(showFriendsFlyout) },
                contentAlignment = Alignment.TopStart
            ) {
                FriendsLiveList(
                    friendRooms = uiState.value.friendRooms,
                    followRooms = uiState.value.followRooms,
                    onNavigateToWatch = onRoomClick,
                    showFriendsFlyout = showFriendsFlyout,
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.8f)
                        .background(Color(0xFF12121F), RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp))
                        .pointerInput(Unit) { detectNoopTaps() }
                        .statusBarsPadding()
                )
            }
        }

        // Copied into a local val so visibility and content use one room. The content lambda gains
        // nothing from the visible expression's null test, so it tests again.
        val quickRoom = quickProfileRoom.value
        AnimatedVisibility(
            visible = showQuickProfile.value && quickRoom != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            if (quickRoom != null) {
                // Returns a function of the AnimatedVisibility scope, called at once with this;
                // watch is bound to the stored room, and the flag lets the content close itself.
                val content = StreamQuickProfileContent(
                    room = quickRoom,
                    onNavigateToChat = onNavigateToChat,
                    onNavigateToProfile = onNavigateToProfile,
                    onWatch = { onRoomClick(quickRoom) },
                    showQuickProfile = showQuickProfile
                )
                content(this)
            }
        }
    }
}

/**
 * Lays only a gradient from 60 percent black to transparent behind its buttons, so the pager stays
 * visible beneath; the filter row is added in WATCH mode only.
 */
@Composable
private fun StreamsTopBar(
    uiState: StreamsUiState,
    viewModel: StreamsViewModel,
    onNavigateToSearch: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToGlobe: () -> Unit,
    onOpenExplorer: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.6f), Color.Transparent)))
            .statusBarsPadding()
            .padding(top = 4.dp, bottom = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Mode switch: watch, go live, own universe (friends and follows)
            val modes = listOf(
                DashboardMode.WATCH to Icons.Default.RemoveRedEye,
                DashboardMode.GO_LIVE to Icons.Default.Sensors,
                DashboardMode.MY_UNIVERSE to Icons.Default.Favorite
            )
            // The button whose mode equals uiState.mode is tinted bwAccent; a tap only calls
            // setMode, and the highlight moves when the new state arrives.
            modes.forEach { (mode, icon) ->
                val selected = uiState.mode == mode
                IconButton(onClick = { viewModel.setMode(mode) }) {
                    Icon(icon, contentDescription = mode.name, tint = if (selected) bwAccent else Color.White.copy(alpha = 0.6f))
                }
            }
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onOpenExplorer) {
                Icon(Icons.Default.Sensors, contentDescription = null, tint = Color.White.copy(alpha = 0.9f))
            }
            IconButton(onClick = onNavigateToGlobe) {
                Icon(Icons.Default.Public, contentDescription = null, tint = Color.White.copy(alpha = 0.9f))
            }
            IconButton(onClick = onNavigateToNotifications) {
                Icon(Icons.Default.Notifications, contentDescription = null, tint = Color.White.copy(alpha = 0.9f))
            }
            // The search button takes the shared StreamsSearchIcon lambda as its content.
            IconButton(onClick = onNavigateToSearch, content = StreamsSearchIcon)
        }
        if (uiState.mode == DashboardMode.WATCH) {
            val filters = listOf(
                StreamFilter.ALL to R.string.streamstwopane_filter_all,
                StreamFilter.FRIENDS to R.string.streamstwopane_filter_friends,
                StreamFilter.FOLLOWING to R.string.streamstwopane_filter_following
            )
            // The state is collected again and given to StreamsFilterItem as a State so it can
            // read the current filter. remember compares keys by equality, and a fresh listOf with
            // the same three pairs equals the last one, so the item is not rebuilt each
            // recomposition.
            val state = viewModel.uiState.collectAsState()
            val filterItem = remember(filters, viewModel, state) { StreamsFilterItem(filters, viewModel, state) }
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keys are the enum names ALL, FRIENDS and FOLLOWING, so each chip keeps its
                // identity.
                items(filters.size, key = { filters[it].first.name }) { index -> filterItem(this, index) }
            }
        }
    }
}

/**
 * A spinner while loading; otherwise an icon, the error text or, when error is null, the no-live
 * string, plus a retry button showing only a refresh icon.
 */
@Composable
private fun StreamsEmptyState(isLoading: Boolean, error: String?, onRetry: () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (isLoading) {
            CircularProgressIndicator(color = bwAccent)
        } else {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Default.Sensors, null, Modifier.size(64.dp), Color.White.copy(alpha = 0.3f))
                Spacer(Modifier.height(16.dp))
                Text(error ?: stringResource(R.string.streamexp_no_live), color = Color.White.copy(alpha = 0.5f), fontSize = 16.sp)
                Spacer(Modifier.height(12.dp))
                TextButton(onClick = onRetry) {
                    Icon(Icons.Default.Refresh, null, tint = bwAccent)
                }
            }
        }
    }
}

/**
 * Friends live first, then the followed rooms that are not already among the friends.
 */
@Composable
private fun FriendsLiveList(
    friendRooms: List<Room>,
    followRooms: List<Room>,
    onNavigateToWatch: (Room) -> Unit,
    showFriendsFlyout: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    // Only live rooms count, and a followed room is dropped only when a live friend has its id.
    // With friends A live and B offline and follows A, B and C all live, friends is A and followed
    // is B and C.
    val friends = friendRooms.filter { it.isLive }
    val friendIds = friends.map { it.id }.toSet()
    val followed = followRooms.filter { it.isLive && it.id !in friendIds }
    // Each list gets its own FriendStreamItem, rebuilt when that list or the watch callback
    // changes.
    val friendItem = remember(friends, onNavigateToWatch) { FriendStreamItem(friends, onNavigateToWatch, showFriendsFlyout) }
    val followItem = remember(followed, onNavigateToWatch) { FriendStreamItem(followed, onNavigateToWatch, showFriendsFlyout) }
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The friends header is added even with no live friend, while the followed header and rows
        // appear only when a followed room remains.
        item(key = "friends_header", content = StreamsScreenSingletons.friendsLiveHeader)
        items(friends.size) { index -> friendItem(this, index) }
        if (followed.isNotEmpty()) {
            item(key = "followed_header", content = StreamFollowedLiveLabel)
            items(followed.size) { index -> followItem(this, index) }
        }
    }
}

/**
 * Vollbild-Lobby im Angry-Lowo-Stil: wackelnder Titel, Werte, dann die Live-Räume paarweise.
 */
@Composable
private fun AngryLowoLobby(
    rooms: List<Room>,
    onNavigateToWatch: (Room) -> Unit,
    onClose: () -> Unit
) {
    // Swings from -6 to 6 in 90 milliseconds and back without end; the State itself goes to
    // AngryLowoLobbyItem, so the value is read inside the header.
    val shake = rememberInfiniteTransition(label = "angryShake")
    val titleShake = shake.animateFloat(
        initialValue = -6f,
        targetValue = 6f,
        animationSpec = infiniteRepeatable(tween(90), RepeatMode.Reverse),
        label = "titleShake"
    )
    // Pairs rooms for two-column rows: five live rooms give rows of two, two and one, so the last
    // row can hold a single card.
    val rows = remember(rooms) { rooms.chunked(2) }
    val rowItems = remember(rows, onNavigateToWatch) { AngryLowoLobbyItems(rows, onNavigateToWatch) }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF2a0000), Color.Black))),
        contentPadding = PaddingValues(bottom = 100.dp)
    ) {
        item(key = "angry_header") { AngryLowoLobbyItem(onClose, titleShake) }
        item(key = "angry_stats", content = StreamsAngryStats)
        items(rows.size, key = { "angry_row_$it" }) { index -> with(rowItems) { ItemContent(index) } }
    }
}

// ── Lobby-Karten ──────────────────────────────────────────────────

@Composable
private fun LobbyCard(emoji: String, title: String, color: Color, onClick: () -> Unit) {
    // The given colour fills the card at 16 percent and draws its border at 40 percent; the title
    // stays on one line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color.copy(alpha = 0.16f))
            .border(1.dp, color.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(emoji, fontSize = 24.sp)
        Text(title, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

/**
 * Each of these five cards is LobbyCard with a fixed emoji, a literal title and its own colour.
 */
@Composable
fun AngryLowoCard(onClick: () -> Unit) = LobbyCard("\uD83E\uDD2C", "Angry Lowo", Color(0xFFFF2200), onClick)

@Composable
fun TrendingCard(onClick: () -> Unit) = LobbyCard("\ud83d\udd25", "Trending", bwDanger, onClick)

@Composable
fun CreatorQuestCard(onClick: () -> Unit) = LobbyCard("\ud83c\udf1f", "Creator Quest", bwGold, onClick)

@Composable
fun PremiumLiveCard(onClick: () -> Unit) = LobbyCard("\ud83d\udc8e", "Premium Live", bwRunen, onClick)

@Composable
fun GamingWeekCard(onClick: () -> Unit) = LobbyCard("\ud83c\udfae", "Gaming", bwAccent, onClick)

/** One value of the Angry-Lowo stats box: emoji, label and value stacked. */
@Composable
internal fun AngryStatItem(emoji: String, label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(emoji, fontSize = 22.sp)
        Text(label, color = Color(0xFFFF6644), fontSize = 11.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp)
        Text(value, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Stream card of the Angry-Lowo lobby: thumbnail with red frame, name and viewers. */
@Composable
internal fun AngryStreamCard(room: Room, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color(0xFF1a0000))
            .border(1.dp, Color(0xFFcc2200).copy(alpha = 0.6f), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
    ) {
        // aspectRatio(0.8f) makes the height the width divided by 0.8, so a card 160dp wide gets a
        // 200dp thumbnail box.
        Box(Modifier.fillMaxWidth().aspectRatio(0.8f)) {
            RoomThumbnail(room, Color(0xFF3b0000))
            Row(
                modifier = Modifier.align(Alignment.TopStart).padding(6.dp).clip(RoundedCornerShape(4.dp)).background(Color.Black.copy(alpha = 0.55f)).padding(horizontal = 6.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Default.RemoveRedEye, null, Modifier.size(11.dp), Color.White)
                Spacer(Modifier.width(3.dp))
                Text("${room.totalViewers}", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
        }
        Text(
            room.effectiveDisplayName,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/** The room's avatar with its ring colour and live mark, [size] wide. */
@Composable
private fun RoomAvatar(room: Room, size: Dp) =
    AvatarImage(
        avatarUrl = room.avatarUrl,
        size = size,
        fallbackChar = room.effectiveDisplayName.firstOrNull() ?: 'W',
        ringColorHex = room.avatarColor,
        isLive = room.isLive
    )

/** The room's stream thumbnail filling its box; [placeholder] shows while it loads or fails. */
@Composable
private fun RoomThumbnail(room: Room, placeholder: Color) =
    SubcomposeAsyncImage(
        model = "https://streams.example/api/stream/thumbnail/${room.effectiveUsername}",
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        loading = { Box(Modifier.fillMaxSize().background(placeholder)) },
        error = { Box(Modifier.fillMaxSize().background(placeholder)) },
        contentScale = ContentScale.Crop
    )

/** One friend's live room in the friends flyout. */
@Composable
internal fun FriendStreamRow(room: Room, onClick: () -> Unit) {
    // Shows the title line only when the title is neither null nor blank, and the raw viewer count
    // at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bwCard)
            .clickable(onClick = onClick)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RoomAvatar(room, 42.dp)
        Column(Modifier.weight(1f)) {
            Text(room.effectiveDisplayName, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (!room.title.isNullOrBlank()) {
                Text(room.title, color = bwText2, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Text("${room.totalViewers}", color = bwText2, fontSize = 11.sp)
    }
}

/** One line of the go-live feature list: icon and text. */
@Composable
internal fun FeatureRow(icon: ImageVector, iconDesc: String, text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = iconDesc, tint = bwAccent, modifier = Modifier.size(22.dp))
        Text(text, color = bwText, fontSize = 14.sp)
    }
}

/** Compact room card of a list with selection (thumbnail avatar, name, viewers). */
@Composable
internal fun StreamCardItem(room: Room, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(bwCard)
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RoomAvatar(room, 48.dp)
        Column(Modifier.weight(1f)) {
            Text(room.effectiveDisplayName, color = bwText, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Only a null title falls back to Live Stream; an empty or blank title shows as it is.
            Text(room.title ?: "Live Stream", color = bwText2, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text(stringResource(R.string.streamstwopane_viewers, room.totalViewers.toString()), color = bwText2, fontSize = 11.sp)
    }
}

/**
 * Quick profile over the pager: avatar, name, title and the chat, profile and watch actions.
 */
@Composable
internal fun StreamQuickProfileCard(
    room: Room,
    onDismiss: () -> Unit,
    onChat: () -> Unit,
    onProfile: () -> Unit,
    onWatch: () -> Unit
) {
    // Any click reaching the dimmed backdrop dismisses; the sheet carries its own detectNoopTaps
    // detector.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.55f))
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color(0xFF12121F))
                .pointerInput(Unit) { detectNoopTaps() }
                .navigationBarsPadding()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            RoomAvatar(room, 72.dp)
            Text(room.effectiveDisplayName, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text("@${room.effectiveUsername}", color = Color.White.copy(alpha = 0.55f), fontSize = 13.sp)
            if (!room.title.isNullOrBlank()) {
                Text(room.title, color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                QuickProfileAction(Icons.AutoMirrored.Filled.Chat, "Chat", onChat)
                QuickProfileAction(Icons.Default.Person, "Profil", onProfile)
                QuickProfileAction(Icons.Default.Sensors, "LIVE", onWatch)
            }
        }
    }
}

@Composable
private fun QuickProfileAction(icon: ImageVector, label: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(bwCard)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(icon, null, Modifier.size(22.dp), bwAccent)
        Spacer(Modifier.height(4.dp))
        Text(label, color = bwText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Full-height card of one room in the vertical pager. Tap watches, double tap likes (heart at the
 * tap position), long press opens the options sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun StreamVerticalCard(
    room: Room,
    onClick: () -> Unit,
    onProfileClick: (Room) -> Unit,
    onChatClick: (Room) -> Unit,
    onRefresh: () -> Unit
) {
    // Keyed on room.id, so it resets when the card shows another room; it lives only in this card,
    // and nothing shown here reports it to the view model.
    val liked = remember(room.id) { mutableStateOf(false) }
    val heartOffset = remember { mutableStateOf(Offset.Zero) }
    val showHeartAnim = remember { mutableStateOf(false) }
    val showOptionsSheet = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(room.id) {
                // pointerInput(room.id) restarts this detector only when the room id changes, so
                // until then it keeps the onClick it began with; it writes the four states that
                // drive the like, the heart and the options sheet.
                streamVerticalCardTapGestures(liked, heartOffset, showHeartAnim, showOptionsSheet, onClick)
            },
        contentAlignment = Alignment.TopStart
    ) {
        RoomThumbnail(room, bwCard)
        // Darkens the top to 35 percent and the bottom to 80 percent black with a clear middle,
        // keeping the text at both ends readable over any thumbnail.
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.35f), Color.Transparent, Color.Transparent, Color.Black.copy(alpha = 0.8f)))))

        // Right action rail
        Column(
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 12.dp, bottom = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            Box(Modifier.size(48.dp).clip(CircleShape).clickable { onProfileClick(room) }) {
                RoomAvatar(room, 48.dp)
            }
            // Adds one only while liked, so a room with 41 likes shows 42 after a like and 41
            // after a second tap.
            CardAction(if (liked.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder, "${room.likes + if (liked.value) 1 else 0}", if (liked.value) bwDanger else Color.White) {
                liked.value = !liked.value
            }
            CardAction(Icons.AutoMirrored.Filled.Chat, "Chat") { onChatClick(room) }
            // An empty label makes CardAction show the icon alone.
            CardAction(Icons.Default.Refresh, "") { onRefresh() }
            CardAction(Icons.Default.MoreVert, "") { showOptionsSheet.value = true }
        }

        // Bottom info
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart).navigationBarsPadding().padding(start = 16.dp, end = 80.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The column's 80dp end padding keeps this text clear of the action rail; the LIVE
            // badge needs room.isLive, but the viewer count always shows.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (room.isLive) {
                    Box(Modifier.clip(RoundedCornerShape(4.dp)).background(bwDanger).padding(horizontal = 8.dp, vertical = 3.dp)) {
                        Text("● LIVE", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
                Icon(Icons.Default.RemoveRedEye, null, Modifier.size(14.dp), Color.White)
                Text("${room.totalViewers}", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
            Text(room.effectiveDisplayName, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (!room.title.isNullOrBlank()) {
                Text(room.title, color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            val categoryLabel = room.displayCategoryLabel
            if (!categoryLabel.isNullOrBlank()) {
                Text(categoryLabel, color = bwAccent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }

        // Heart at the double-tap position; it fades out on its own.
        if (showHeartAnim.value) {
            val density = LocalDensity.current
            // Half the 80dp icon in pixels, subtracted so the heart centres on the tap: at density
            // 2.5 half is 100 pixels, and a tap at (500, 800) gives an offset of (400, 700).
            val half = with(density) { 40.dp.toPx() }
            // The fade would restart every 700 milliseconds, but the effect below hides the heart
            // after the same 700, so one fade shows; a second tap while visible does not restart
            // it.
            val fade = rememberInfiniteTransition(label = "heart").animateFloat(
                initialValue = 1f,
                targetValue = 0f,
                animationSpec = infiniteRepeatable(tween(700), RepeatMode.Restart),
                label = "heartAlpha"
            )
            // Keyed on heartOffset, so a double tap at another point restarts the timer, while one
            // at the same point keeps the running one.
            androidx.compose.runtime.LaunchedEffect(heartOffset.value) {
                kotlinx.coroutines.delay(700)
                showHeartAnim.value = false
            }
            Icon(
                Icons.Default.Favorite, null,
                Modifier
                    .offset { IntOffset((heartOffset.value.x - half).roundToInt(), (heartOffset.value.y - half).roundToInt()) }
                    .size(80.dp)
                    .alpha(fade.value),
                bwDanger
            )
        }
    }

    // Composed outside the card's box; dismissing clears the flag, and StreamVerticalCardContent
    // receives the flag as well.
    if (showOptionsSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showOptionsSheet.value = false },
            containerColor = Color(0xFF12121F),
            dragHandle = BottomSheetDefaultHandle
        ) {
            StreamVerticalCardContent(room, showOptionsSheet)
        }
    }
}

@Composable
private fun CardAction(icon: ImageVector, label: String, tint: Color = Color.White, onClick: () -> Unit) {
    // The whole column is clickable; an empty label drops the spacer and text.
    Column(modifier = Modifier.clickable { onClick() }, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, null, Modifier.size(30.dp), tint)
        if (label.isNotEmpty()) {
            Spacer(Modifier.height(3.dp))
            Text(label, color = Color.White, fontSize = 11.sp)
        }
    }
}
