/*
 * Composes the trending screen. The screen composable collects streams and follow states from the
 * shared feed view model, turns live rooms into ranked, searchable cards, and hands them to the
 * lazy list content together with the search and tab state. Stream taps travel back through a
 * composition local, so cards nested deep in the lists need no click parameter. The LazyItemScope
 * wrappers adapt item builders to the outer list, while the rows, cards, chips and clip grid below
 * each render single entries. All three horizontal rows share TrendingRow for edge padding,
 * spacing and item keys, and every count on the cards passes through compactCount.
 */
package de.quaririx.app.ui.screens.trending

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwDanger
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import kotlin.enums.EnumEntries
import kotlinx.coroutines.launch

// TrendingScreen — Trends: Streams, Creator, Themen, Clips, Gaming
//
// Die Streams kommen live aus dem StreamFeedViewModel; Creator, Themen und Clips sind
// feste Vorschaulisten (mockCreators, mockTopics, mockClips), deren Follow-Status echt geladen wird.
// Ein Tipp auf einen Stream öffnet dessen Live (watch/{room}) wie die anderen Listen.

/** What a tap on a trending stream does; TrendingScreen provides it for its cards. */
private val LocalTrendingStreamClick = compositionLocalOf<(TrendingStream) -> Unit> { {} }

/**
 * Search text, the selected tab and the refresh flag live here and are passed down as state
 * objects, so the header and tab row can write them directly. Streams and follow states come from
 * the view model as StateFlows, and each emission recomposes the screen. A new query or a new feed
 * recomputes displayStreams, and the open-stream action is rebuilt against the current liveRooms
 * on every composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrendingScreen(onNavigateToWatch: (String) -> Unit = {}, viewModel: StreamFeedViewModel = hiltViewModel()) {
    // The query starts empty, so the first composition lists every live room. remember keeps these
    // values across recompositions, but not after the screen leaves composition.
    val searchQuery = remember { mutableStateOf("") }
    // Index of the chosen tab, starting at 0; it is handed to the tab row as this same state
    // object.
    val selectedTab = remember { mutableIntStateOf(0) }
    // PullToRefreshBox reads this flag for its indicator, and it is handed to
    // TrendingScreenRefresh on each pull.
    val isRefreshing = remember { mutableStateOf(false) }
    // Each new stream list from the view model recomposes the screen and, through the keyed
    // remember below, rebuilds liveRooms.
    val streams = viewModel.streams.collectAsState()
    val followStates = viewModel.followStates.collectAsState()
    // The scope is tied to this composition, so a refresh coroutine that is still running is
    // cancelled when the screen leaves.
    val scope = rememberCoroutineScope()

    // Streams once on entry, and the follow state of every listed creator.
    LaunchedEffect(viewModel) {
        // The effect is keyed on the view model, so it runs again only if a different instance is
        // passed in, not on recomposition or on query changes.
        viewModel.loadStreams()
        val loadFollowState = LoadFollowStateFunction(viewModel)
        // One call per preview creator, six in all, each given the creator's username.
        mockCreators.forEach { loadFollowState(it.username) }
    }

    // Live rooms become trending streams, most viewers first; the query filters name, title and
    // category without regard to case.
    val query = searchQuery.value.trim()
    // Recomputed only when the stream list instance changes. sortedByDescending is stable, so
    // rooms with equal viewer counts keep their feed order. Example: live rooms with 5, 120 and 40
    // viewers become 120, 40, 5, and a room that is not live never receives an index.
    val liveRooms = remember(streams.value) { streams.value.filter { it.isLive }.sortedByDescending { it.totalViewers } }
    // Indices are taken before filtering, so each card's id stays its position in liveRooms.
    // Example: liveRooms [A, B, C] with a query that matches only C gives one card with id 2,
    // which openStream maps back to C.
    val displayStreams = remember(liveRooms, query) {
        liveRooms
            .mapIndexed { index, room -> room.toTrendingStream(index) }
            .filter {
                // The query was trimmed above, so blank or whitespace-only input keeps every
                // stream.
                query.isEmpty() ||
                    it.streamerName.contains(query, ignoreCase = true) ||
                    it.title.contains(query, ignoreCase = true) ||
                    it.category.contains(query, ignoreCase = true)
            }
    }

    // A stream's id is its room's index in liveRooms; the live opens under the room's username.
    val openStream = { stream: TrendingStream -> liveRooms.getOrNull(stream.id)?.let { onNavigateToWatch(it.effectiveUsername) }; Unit }
    // Every TrendingStreamCard and StreamListItem composed inside this provider reads this action;
    // outside it, their taps hit the empty default and do nothing.
    CompositionLocalProvider(LocalTrendingStreamClick provides openStream) {
        // A pull reloads the feed and starts TrendingScreenRefresh with the refresh flag, while
        // the indicator shows whatever isRefreshing holds at the time.
        PullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = {
                viewModel.loadStreams()
                scope.launch { TrendingScreenRefresh(isRefreshing).invoke(this) }
            },
            modifier = Modifier.fillMaxSize().background(BwBackground)
        ) {
            // All tab entries, the filtered streams and both mutable UI states go down in one
            // call, so the list content can switch tabs and edit the query without callbacks.
            TrendingScreenBoxContent(
                tabs = TrendingTab.entries,
                displayStreams = displayStreams,
                followStates = followStates,
                viewModel = viewModel,
                searchQuery = searchQuery,
                selectedTab = selectedTab
            )
        }
    }
}

/** Category colours of the trending cards, by the room's category key. */
private fun trendingCategoryColor(category: String): Color = when (category) {
    "battle" -> Color(0xFFFF5E7A)
    "fsk18" -> Color(0xFF8951FF)
    "sport" -> Color(0xFF3CE6A8)
    "cooking" -> Color(0xFFFF9F1C)
    "gaming" -> Color(0xFF00E5FF)
    else -> Color(0xFF1BA1FF)
}

/**
 * Maps a live room to a card. Example: a room with category "gaming", no display label and no
 * title becomes "Live Stream" under "Gaming" in the gaming colour, because the label falls back to
 * the capitalised key while the colour always follows the raw key. The thumbnail address is built
 * from the effective username, so thumbnailUrl is never null here.
 */
private fun Room.toTrendingStream(index: Int): TrendingStream = TrendingStream(
    id = index,
    streamerName = effectiveDisplayName,
    title = title ?: "Live Stream",
    viewerCount = totalViewers,
    category = displayCategoryLabel ?: category.replaceFirstChar { it.uppercase() },
    categoryColor = trendingCategoryColor(category),
    thumbnailUrl = "https://streams.example/api/stream/thumbnail/$effectiveUsername",
    avatarUrl = avatarUrl,
    isLive = isLive
)

// ── Vorschaulisten ───────────────────────────────────────────────

internal val mockCreators: List<TrendingCreator> = listOf(
    TrendingCreator(id = 1, username = "NightRaider", followerCount = 48200, isLive = true, category = "Gaming"),
    TrendingCreator(id = 2, username = "ZenithGamer", followerCount = 35100, isLive = false, category = "Esport"),
    TrendingCreator(id = 3, username = "ByteBlaster", followerCount = 27900, isLive = true, category = "Gaming"),
    TrendingCreator(id = 4, username = "LunaBeats", followerCount = 22400, isLive = false, category = "Musik"),
    TrendingCreator(id = 5, username = "ChefMara", followerCount = 18700, isLive = true, category = "Kochen"),
    TrendingCreator(id = 6, username = "PixelPia", followerCount = 15300, isLive = false, category = "Kunst")
)

/**
 * Fixed topics, each with a tag, a post count and a chip colour. The tags are distinct, as their
 * row uses them as LazyRow keys.
 */
internal val mockTopics: List<TrendingTopic> = listOf(
    TrendingTopic("#QuariRixLive", 12800, Color(0xFF1BA1FF)),
    TrendingTopic("#GamingWeek", 9400, Color(0xFF00E5FF)),
    TrendingTopic("#Esport", 7100, Color(0xFF8951FF)),
    TrendingTopic("#Musik", 5600, Color(0xFFFF5E7A)),
    TrendingTopic("#Kochen", 3900, Color(0xFFFF9F1C)),
    TrendingTopic("#RetroGaming", 3200, Color(0xFF3CE6A8))
)

/**
 * Fixed clips whose duration is preformatted text shown as is in the card badge. The six clips
 * fill three rows of two in TrendingClipsGrid.
 */
internal val mockClips: List<TrendingClip> = listOf(
    TrendingClip(id = 1, title = "Clutch im letzten Kreis", creatorName = "NightRaider", viewCount = 88400, duration = "0:42"),
    TrendingClip(id = 2, title = "Speedrun-Weltrekord?", creatorName = "ZenithGamer", viewCount = 61200, duration = "1:15"),
    TrendingClip(id = 3, title = "Bug des Jahres", creatorName = "ByteBlaster", viewCount = 47300, duration = "0:28"),
    TrendingClip(id = 4, title = "Live-Remix im Stream", creatorName = "LunaBeats", viewCount = 33900, duration = "2:03"),
    TrendingClip(id = 5, title = "Pasta in 5 Minuten", creatorName = "ChefMara", viewCount = 21800, duration = "0:59"),
    TrendingClip(id = 6, title = "Speedpainting Drache", creatorName = "PixelPia", viewCount = 16400, duration = "1:34")
)

/** 1_540 gives "1.5K", 2_300_000 gives "2.3M". */
private fun compactCount(count: Int): String = when {
    // The cut-off sits at 999_950 rather than 1_000_000 because "%.1f" rounds: 999_950 divided by
    // 1_000 would print as "1000.0K", whereas here it becomes "1.0M", and 999_949 still gives
    // "999.9K". The format uses the default locale, so the decimal separator follows that locale.
    count >= 999_950 -> "${"%.1f".format(count / 1_000_000f)}M"
    // From 1_000 up, 27_900 gives "27.9K". Anything below, including zero and negative counts,
    // falls through to plain digits.
    count >= 1_000 -> "${"%.1f".format(count / 1_000f)}K"
    else -> count.toString()
}

// ── Listen-Bausteine (Items der LazyColumn) ─────────────────────────

@Composable
internal fun LazyItemScope.TrendingHeaderContent(searchQuery: MutableState<String>) {
    // searchQuery is the same state object on every recomposition, so the header item is built
    // once and then invoked with this LazyItemScope as its receiver.
    val header = remember(searchQuery) { TrendingScreenSearchHeaderItem(searchQuery) }
    header(this)
}

/**
 * Adapts the tab row item to the outer list. The item is rebuilt only when the tab entries or the
 * selected-tab state object change, not when the selected index changes.
 */
@Composable
internal fun LazyItemScope.TabRowContent(tabs: EnumEntries<TrendingTab>, selectedTab: MutableIntState) {
    val row = remember(tabs, selectedTab) { TrendingTabsItem(tabs, selectedTab) }
    row(this)
}

/**
 * Unlike the header and tab wrappers, the three stream-row wrappers build their item anew on each
 * recomposition, so the item always receives the current displayStreams.
 */
@Composable
internal fun LazyItemScope.StreamsRowContent(displayStreams: List<TrendingStream>) {
    TrendingStreamsItem(displayStreams)(this)
}

@Composable
internal fun LazyItemScope.GamingStreamsRowContent(displayStreams: List<TrendingStream>) {
    TrendingStreamsFilteredItem(displayStreams)(this)
}

@Composable
internal fun LazyItemScope.StreamsFullRowContent(displayStreams: List<TrendingStream>) {
    TrendingStreamsFullItem(displayStreams)(this)
}

// ── Kopf ────────────────────────────────────────────────────────

@Composable
internal fun TrendingHeader(query: String, onQueryChange: (String) -> Unit) {
    // statusBarsPadding comes before the content padding, so the title starts below the status bar
    // and then a further 12dp down.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("\uD83D\uDD25", fontSize = 24.sp)
            Spacer(Modifier.width(8.dp))
            Text("Trending", color = BwText, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        }
        // The field holds no text of its own: it shows query and reports each edit through
        // onQueryChange, so the caller's state decides what appears.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            shape = RoundedCornerShape(24.dp),
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, tint = BwText2) },
            // The clear button only shows while there is text to clear.
            trailingIcon = if (query.isNotEmpty()) {
                { IconButton(onClick = { onQueryChange("") }, content = ComposableSingletons.clearSearchIcon) }
            } else null,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = BwText,
                unfocusedTextColor = BwText,
                focusedBorderColor = BwAccent,
                unfocusedBorderColor = BwSurface,
                focusedContainerColor = BwCard,
                unfocusedContainerColor = BwCard,
                cursorColor = BwAccent
            )
        )
    }
}

/**
 * Modifier order matters here. clip comes first so the fill, border and click ripple stay inside
 * the rounded shape, and padding comes after clickable so the whole chip, padding included, takes
 * taps.
 */
@Composable
internal fun TrendingTabChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .then(
                if (selected) Modifier.background(BwAccent)
                else Modifier.background(BwCard).border(1.dp, BwSurface, RoundedCornerShape(20.dp))
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            label,
            color = if (selected) BwText else BwText2,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}

/**
 * The icon is a string drawn as text at the title's size, not an image.
 */
@Composable
internal fun SectionTitle(icon: String, title: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(icon, fontSize = 18.sp)
        Spacer(Modifier.width(8.dp))
        Text(title, color = BwText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}

/** Banner of the current gaming week at the top of the ALL and GAMING tabs. */
@Composable
internal fun GamingWeekBanner() {
    // The first padding acts as an outer margin ahead of the clip and gradient; the second, 18dp,
    // insets the text inside the gradient.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.linearGradient(listOf(Color(0xFF7C4DFF), Color(0xFF00A8FF), Color(0xFF003366))))
            .padding(18.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("\uD83C\uDFAE Gaming Week", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
            Text("QuariRix Esport · Live-Turniere und Clips", color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)
        }
    }
}

// ── Streams ─────────────────────────────────────────────────────

@Composable
internal fun TrendingStreamsRow(streams: List<TrendingStream>, showViewers: Boolean = false) {
    // Keys are "trend_stream_" plus the card id. With displayStreams these ids are distinct
    // liveRooms indices, which LazyRow requires of its keys.
    TrendingRow(streams.size, 12.dp, { "trend_stream_${streams[it].id}" }) { index ->
        TrendingStreamCard(stream = streams[index], showViewers = showViewers)
    }
}

/** A horizontal row of the trending lists, 16dp in from the edges, [spacing] between its items. */
@Composable
private fun TrendingRow(count: Int, spacing: Dp, key: (Int) -> Any, item: @Composable LazyItemScope.(Int) -> Unit) {
    // contentPadding, unlike a padding modifier, lets items scroll through the 16dp edge area
    // instead of being cut off at it.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // key and item both receive the item index, and each caller maps that index into its own
        // list.
        items(count, key = key, itemContent = item)
    }
}

/**
 * Tall stream card: at 160dp wide with aspect ratio 0.75, the thumbnail area is about 213dp high.
 * The tap action comes from LocalTrendingStreamClick rather than from a parameter.
 */
@Composable
internal fun TrendingStreamCard(stream: TrendingStream, showViewers: Boolean = false) {
    val open = LocalTrendingStreamClick.current
    Column(
        modifier = Modifier
            .width(160.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(BwCard)
            .clickable { open(stream) }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
                .background(Brush.verticalGradient(listOf(stream.categoryColor.copy(alpha = 0.55f), Color(0xFF04070E))))
        ) {
            // The category gradient underneath stays visible while the image loads or wherever it
            // draws nothing.
            if (stream.thumbnailUrl != null) {
                coil.compose.AsyncImage(
                    model = stream.thumbnailUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = androidx.compose.ui.layout.ContentScale.Crop
                )
            }
            if (stream.isLive) {
                Box(Modifier.align(Alignment.TopStart).padding(8.dp).clip(RoundedCornerShape(4.dp)).background(BwDanger).padding(horizontal = 6.dp, vertical = 2.dp)) {
                    Text("LIVE", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                }
            }
            // The viewer badge appears only where the caller asks for it; a count of 1_200 reads
            // "1.2K".
            if (showViewers) {
                Row(
                    modifier = Modifier.align(Alignment.BottomStart).padding(8.dp).clip(RoundedCornerShape(4.dp)).background(Color.Black.copy(alpha = 0.55f)).padding(horizontal = 6.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Default.RemoveRedEye, null, Modifier.size(11.dp), Color.White)
                    Spacer(Modifier.width(3.dp))
                    Text(compactCount(stream.viewerCount), color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
        // Name and title are cut to one line with an ellipsis, so cards with long text keep the
        // same height as the rest of the row.
        Column(Modifier.padding(8.dp)) {
            Text(stream.streamerName, color = BwText, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(stream.title, color = BwText2, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(stream.category, color = stream.categoryColor, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        }
    }
}

/**
 * List row for a stream, opened through the same composition local as the cards. The circle shows
 * the first letter of the name in upper case, and an empty name leaves it blank.
 */
@Composable
internal fun StreamListItem(stream: TrendingStream) {
    val open = LocalTrendingStreamClick.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(BwCard)
            .clickable { open(stream) }
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(48.dp).clip(CircleShape).background(stream.categoryColor.copy(alpha = 0.35f)),
            contentAlignment = Alignment.Center
        ) {
            Text(stream.streamerName.take(1).uppercase(), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.weight(1f)) {
            Text(stream.streamerName, color = BwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(stream.title, color = BwText2, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.RemoveRedEye, null, Modifier.size(13.dp), BwText2)
            Spacer(Modifier.width(3.dp))
            Text(compactCount(stream.viewerCount), color = BwText2, fontSize = 12.sp)
        }
    }
}

// ── Creator ─────────────────────────────────────────────────────

@Composable
internal fun TrendingCreatorsRow(creators: List<TrendingCreator>) {
    // The item builder is remembered per list instance, and keys are "trend_creator_" plus the
    // creator id.
    val item = remember(creators) { TrendingCreatorsRowItem(creators) }
    TrendingRow(creators.size, 12.dp, { "trend_creator_${creators[it].id}" }) { index -> item(this, index) }
}

/**
 * Compact card with a 56dp avatar above the name and the follower count, so 48_200 shows as
 * "48.2K".
 */
@Composable
internal fun TrendingCreatorCard(creator: TrendingCreator) {
    Column(
        modifier = Modifier
            .width(96.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(BwCard)
            .padding(vertical = 12.dp, horizontal = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        CreatorAvatar(creator, 56)
        Text(creator.username, color = BwText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(compactCount(creator.followerCount), color = BwText2, fontSize = 10.sp)
    }
}

/**
 * size is in dp, and the fallback initial uses 40% of it as sp, so 56 gives 22.4sp and 48 gives
 * 19.2sp. A live creator gets a ring and a LIVE tag in BwDanger; the tag sits over the bottom edge
 * because the outer Box aligns its children to BottomCenter.
 */
@Composable
private fun CreatorAvatar(creator: TrendingCreator, size: Int) {
    Box(contentAlignment = Alignment.BottomCenter) {
        Box(
            modifier = Modifier
                .size(size.dp)
                .clip(CircleShape)
                .background(Brush.radialGradient(listOf(BwAccent.copy(alpha = 0.6f), Color(0xFF0B1630))))
                .then(if (creator.isLive) Modifier.border(2.dp, BwDanger, CircleShape) else Modifier),
            contentAlignment = Alignment.Center
        ) {
            // Without an avatar URL, the first letter of the username is shown in upper case.
            if (creator.avatarUrl != null) {
                coil.compose.AsyncImage(model = creator.avatarUrl, contentDescription = null, modifier = Modifier.fillMaxSize())
            } else {
                Text(creator.username.take(1).uppercase(), color = Color.White, fontSize = (size * 0.4f).sp, fontWeight = FontWeight.Bold)
            }
        }
        if (creator.isLive) {
            Box(Modifier.clip(RoundedCornerShape(4.dp)).background(BwDanger).padding(horizontal = 4.dp, vertical = 1.dp)) {
                Text("LIVE", color = Color.White, fontSize = 8.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * One creator of the CREATORS tab. The button follows or unfollows by the current state; both
 * callbacks receive the username.
 */
@Composable
internal fun CreatorListItem(
    creator: TrendingCreator,
    isFollowing: Boolean,
    onFollow: (String) -> Unit,
    onUnfollow: (String) -> Unit
) {
    // Only the follow button takes taps; the row itself has no click action.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(BwCard)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CreatorAvatar(creator, 48)
        Column(Modifier.weight(1f)) {
            Text(creator.username, color = BwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("${compactCount(creator.followerCount)} Follower · ${creator.category}", color = BwText2, fontSize = 12.sp, maxLines = 1)
        }
        // The button does not flip its own state: it calls onUnfollow or onFollow depending on
        // isFollowing, and only a new isFollowing from the caller changes its look and label.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .then(
                    if (isFollowing) Modifier.border(1.dp, BwSurface, RoundedCornerShape(16.dp))
                    else Modifier.background(BwAccent)
                )
                .clickable { if (isFollowing) onUnfollow(creator.username) else onFollow(creator.username) }
                .padding(horizontal = 14.dp, vertical = 6.dp)
        ) {
            Text(
                if (isFollowing) "Folge ich" else "Folgen",
                color = if (isFollowing) BwText2 else BwText,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

// ── Themen ──────────────────────────────────────────────────────

@Composable
internal fun TrendingTopicsChips(topics: List<TrendingTopic>) {
    // Keys are the tag text, so tags must be distinct within one list for the LazyRow.
    val item = remember(topics) { TrendingTopicsChipsItem(topics) }
    TrendingRow(topics.size, 8.dp, { "trend_topic_${topics[it].tag}" }) { index -> item(this, index) }
}

@Composable
internal fun TopicChip(topic: TrendingTopic) {
    // Fill and border are translucent versions of the topic colour, at 15% and 40% alpha, and
    // 12_800 posts read "12.8K Beiträge".
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(topic.color.copy(alpha = 0.15f))
            .border(1.dp, topic.color.copy(alpha = 0.4f), RoundedCornerShape(14.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(topic.tag, color = topic.color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Text("${compactCount(topic.postCount)} Beiträge", color = BwText2, fontSize = 10.sp)
    }
}

// ── Clips ───────────────────────────────────────────────────────

/** Two clips per row; not lazy, as it sits inside one item of the outer LazyColumn. */
@Composable
internal fun TrendingClipsGrid(clips: List<TrendingClip>) {
    // chunked(2) splits the clips into pairs: six clips give three full rows, while five give two
    // full rows and a last row with a single clip.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        clips.chunked(2).forEach { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                pair.forEach { clip -> TrendingClipCard(clip, Modifier.weight(1f)) }
                // The spacer takes the empty half, so a lone last clip keeps the width of one
                // column instead of filling the row.
                if (pair.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

@Composable
private fun TrendingClipCard(clip: TrendingClip, modifier: Modifier = Modifier) {
    // The caller's modifier, which carries the row weight, goes first so the card takes its share
    // of the row before it is clipped and filled.
    Column(modifier = modifier.clip(RoundedCornerShape(12.dp)).background(BwCard)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.8f)
                .background(Brush.verticalGradient(listOf(BwAccent.copy(alpha = 0.4f), Color(0xFF04070E)))),
            contentAlignment = Alignment.Center
        ) {
            if (clip.thumbnailUrl != null) {
                coil.compose.AsyncImage(
                    model = clip.thumbnailUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = androidx.compose.ui.layout.ContentScale.Crop
                )
            }
            // The play icon is centred by the Box's contentAlignment, and the duration badge
            // overrides that with BottomEnd.
            Icon(Icons.Default.PlayArrow, null, Modifier.size(36.dp), Color.White.copy(alpha = 0.85f))
            Box(Modifier.align(Alignment.BottomEnd).padding(6.dp).clip(RoundedCornerShape(4.dp)).background(Color.Black.copy(alpha = 0.6f)).padding(horizontal = 5.dp, vertical = 1.dp)) {
                Text(clip.duration, color = Color.White, fontSize = 10.sp)
            }
        }
        Column(Modifier.padding(8.dp)) {
            // Titles may wrap to two lines before the ellipsis, while the card's other text stays
            // on one line.
            Text(clip.title, color = BwText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text("${clip.creatorName} · ${compactCount(clip.viewCount)}", color = BwText2, fontSize = 10.sp, maxLines = 1)
        }
    }
}
