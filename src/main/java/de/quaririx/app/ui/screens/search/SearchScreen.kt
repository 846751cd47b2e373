/*
 * SearchScreen collects the search and explorer view-model states, requests keyboard focus once,
 * and passes both states, both view models and the focus objects to SearchScreenContent.
 * ExplorerContent draws the tab row from ExplorerState and reports tab taps to the view model.
 * SearchResultsContent lays out user and room sections through per-index item helpers. ExplorerRow
 * is shared by explorer rows and room results. SearchUserItem turns its buttons into the action
 * strings "beam", "follow" or "unfollow".
 */
package de.quaririx.app.ui.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary

/**
 * Search with an explorer underneath: an empty query shows the explorer tabs, any text the
 * user and live-room results.
 */
@Composable
fun SearchScreen(
    onBack: () -> Unit,
    onNavigateToProfile: (String) -> Unit,
    onNavigateToWatch: (String) -> Unit,
    searchViewModel: SearchViewModel = hiltViewModel(),
    explorerViewModel: ExplorerViewModel = hiltViewModel(),
) {
    // Both are passed on as State objects, not values, so reads happen in SearchScreenContent and
    // only that scope recomposes on changes.
    val searchState = searchViewModel.state.collectAsState()
    val explorerState = explorerViewModel.state.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Runs once per entry into composition; requestFocus throws if the requester is not yet
    // attached to a focusable node, so a failure is swallowed and the field simply stays
    // unfocused.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    Box(Modifier.fillMaxSize().background(Color.Black).statusBarsPadding()) {
        SearchScreenContent(
            onBack = onBack,
            onNavigateToWatch = onNavigateToWatch,
            onNavigateToUser = onNavigateToProfile,
            searchState = searchState,
            explorerState = explorerState,
            explorerViewModel = explorerViewModel,
            searchViewModel = searchViewModel,
            focusRequester = focusRequester,
            focusManager = focusManager,
        )
    }
}

@Composable
internal fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(vertical = 6.dp),
        color = wbTextSecondary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** Tabs for live streamers, the weekly leaderboard and the faction ranking. */
@Composable
internal fun ExplorerContent(
    state: ExplorerState,
    viewModel: ExplorerViewModel,
    onNavigateToWatch: (String) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // The index is the enum ordinal and tabs are emitted in entries order, so the highlighted
        // tab always matches selectedTab.
        TabRow(selectedTabIndex = state.selectedTab.ordinal, containerColor = Color.Transparent, contentColor = wbNeonBlue) {
            ExplorerTab.entries.forEach { tab ->
                val label = when (tab) {
                    ExplorerTab.LIVE_NOW -> R.string.searchscr_tab_live_now
                    ExplorerTab.NEURAL_PULSE -> R.string.searchscr_tab_neural_pulse
                    ExplorerTab.FRAKTIONEN -> R.string.searchscr_tab_factions
                }
                Tab(
                    selected = state.selectedTab == tab,
                    onClick = { viewModel.selectTab(tab) },
                    text = { Text(stringResource(label), fontSize = 13.sp) },
                )
            }
        }
        // While loading, only the tab row and a spinner show; return@Column skips building the
        // list.
        if (state.isLoading) {
            Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = wbNeonBlue)
            }
            return@Column
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            when (state.selectedTab) {
                ExplorerTab.LIVE_NOW -> {
                    // An empty list adds this message, and the items call after it adds no rows.
                    if (state.liveStreamers.isEmpty()) item { ExplorerEmpty(stringResource(R.string.searchscr_no_live)) }
                    // Keyed by streamer id; a tap opens the watch screen by username.
                    items(state.liveStreamers, key = { it.id }) { s ->
                        ExplorerRow(
                            avatarUrl = s.avatar_url,
                            title = s.display_name,
                            subtitle = "👁 ${s.viewer_count}",
                            onClick = { onNavigateToWatch(s.username) },
                        )
                    }
                }
                ExplorerTab.NEURAL_PULSE -> {
                    if (state.leaderboard.isEmpty()) item { ExplorerEmpty(stringResource(R.string.searchscr_no_leaderboard)) }
                    // No key and onClick null, so leaderboard rows are positional and not
                    // clickable.
                    items(state.leaderboard) { e ->
                        ExplorerRow(
                            avatarUrl = e.avatar_url,
                            title = "#${e.rank} ${e.display_name ?: e.username}",
                            subtitle = stringResource(R.string.searchscr_peak_viewers) + ": ${e.peak_viewers}",
                            onClick = null,
                        )
                    }
                }
                ExplorerTab.FRAKTIONEN -> {
                    // A null galaxyKE or null civs yields an empty list; sorting puts the highest
                    // ke first, and the ranking header appears only when there is at least one
                    // entry.
                    val civs = state.galaxyKE?.civs.orEmpty().sortedByDescending { it.ke }
                    if (civs.isEmpty()) {
                        item { ExplorerEmpty(stringResource(R.string.searchscr_no_factions)) }
                    } else {
                        item(content = ComposableSingletonsSearchScreen.civRankingHeader)
                    }
                    items(civs, key = { it.id }) { c ->
                        ExplorerRow(avatarUrl = null, title = "${c.emoji} ${c.name}", subtitle = "${c.ke} KE · ${c.member_count}", onClick = null)
                    }
                }
            }
        }
    }
}

@Composable
private fun ExplorerEmpty(text: String) {
    Text(text, color = wbTextTertiary, fontSize = 14.sp, modifier = Modifier.fillMaxWidth().padding(24.dp))
}

@Composable
private fun ExplorerRow(avatarUrl: String?, title: String, subtitle: String, onClick: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White.copy(0.05f), RoundedCornerShape(14.dp))
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar slot appears if there is a URL or a click handler, so clickable room results
        // show a fallback avatar while faction rows show none.
        if (avatarUrl != null || onClick != null) {
            // The fallback is the first character of the trimmed title, or 'W' for a blank title.
            AvatarImage(avatarUrl, size = 40.dp, fallbackChar = title.trim().firstOrNull() ?: 'W')
            Spacer(Modifier.width(10.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(title, color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(subtitle, color = wbTextTertiary, fontSize = 12.sp, maxLines = 1)
        }
    }
}

/** Users first, then matching live rooms; an empty result shows the no-results item. */
@Composable
internal fun SearchResultsContent(
    searchState: SearchState,
    onNavigateToUser: (String) -> Unit,
    onNavigateToWatch: (String) -> Unit,
    onSocialAction: (PublicUserProfile, String) -> Unit,
    focusManager: FocusManager,
) {
    // Both wrappers drop focus from the search field before navigating.
    val openUser: (PublicUserProfile) -> Unit = { focusManager.clearFocus(); onNavigateToUser(it.username) }
    val openRoom: (Room) -> Unit = { focusManager.clearFocus(); onNavigateToWatch(it.username) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Each section, with its header, is added only when its list is non-empty.
        if (searchState.users.isNotEmpty()) {
            item(content = ComposableSingletonsSearchScreen.usersSectionHeader)
            // Rows are addressed by index into the list and carry no keys.
            items(searchState.users.size) { index -> SearchUserItemAt(searchState.users, openUser, onSocialAction, index) }
        }
        if (searchState.rooms.isNotEmpty()) {
            item(content = ComposableSingletonsSearchScreen.liveSectionHeader)
            items(searchState.rooms.size) { index -> SearchRoomItemAt(searchState.rooms, openRoom, index) }
        }
        // The no-results item needs both lists empty, no search in flight and at least two
        // characters; for example, "a" with no hits shows nothing at all.
        if (searchState.users.isEmpty() && searchState.rooms.isEmpty() && !searchState.isSearching && searchState.query.length >= 2) {
            SearchNoResultsItem(searchState)
        }
    }
}

@Composable
internal fun SearchRoomItem(room: Room, onClick: () -> Unit) {
    ExplorerRow(
        avatarUrl = null,
        title = room.title?.takeIf { it.isNotBlank() } ?: room.effectiveDisplayName,
        subtitle = "${room.effectiveDisplayName} · 👁 ${room.viewerCount}",
        onClick = onClick,
    )
}

@Composable
internal fun SearchUserItem(profile: PublicUserProfile, onClick: () -> Unit, onAction: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White.copy(0.05f), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fallback is the username's first character, or 'W' for an empty username.
        AvatarImage(profile.avatarUrl, size = 40.dp, fallbackChar = profile.username.firstOrNull() ?: 'W')
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(profile.displayName ?: profile.username, color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("@${profile.username}", color = wbTextTertiary, fontSize = 12.sp, maxLines = 1)
        }
        IconButton(onClick = { onAction("beam") }, content = ComposableSingletonsSearchScreen.beamIcon)
        // The follow button sends the opposite of the current state, so a followed profile sends
        // "unfollow" and shows ✓.
        TextButton(onClick = { onAction(if (profile.isFollowing) "unfollow" else "follow") }) {
            Text(
                if (profile.isFollowing) "✓" else "+",
                color = if (profile.isFollowing) wbTextSecondary else wbNeonBlue,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
