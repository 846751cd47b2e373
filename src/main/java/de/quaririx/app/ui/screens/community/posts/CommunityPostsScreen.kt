/*
 * Connects a CommunityPostsViewModel's state to the feed, the reels pager and the sheets and
 * dialogs that a post opens. CommunityPostsScreen keeps one nullable CpPost state per sheet: an
 * action sets it, the sheet composes while it is non-null, and dismissing sets it back to null.
 * Post actions arrive as keys through CpActions and are looked up in the current lists when
 * tapped, so they act on the newest copy of a post. CpFeedList and CpReelsPager watch which item
 * is visible so they can count views, choose the playing video and ask for more pages.
 * CpVideoPlayer holds one ExoPlayer per URL for as long as it stays composed.
 */
package de.quaririx.app.ui.screens.community.posts

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.VolumeOff
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.AddBox
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Repeat
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.CpMedia
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.StoryGroup
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import kotlinx.coroutines.launch

/**
 * Community posts and reels: the feed with stories, suggestions and filters, the reels
 * pager, and every sheet a post opens (comments, share, menu, likers, report, edit, boost, delete,
 * detail, profile, saved, dashboard, composer).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityPostsScreen(
    communityId: Int,
    modifier: Modifier = Modifier,
    onOpenChat: (String) -> Unit = {},
    viewModel: CommunityPostsViewModel = hiltViewModel(),
) {
    // bind runs again whenever communityId changes, because communityId is the effect key.
    LaunchedEffect(communityId) { viewModel.bind(communityId) }
    // uiState is kept as the State object so callbacks can read uiState.value when they run. state
    // is the value seen by this composition.
    val uiState = viewModel.state.collectAsState()
    val state = uiState.value
    val repo = viewModel.repo
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }

    // Each holder keeps the post whose sheet or dialog is open, and null means closed. They use
    // plain remember, so open sheets are lost on configuration changes.
    val commentsFor = remember { mutableStateOf<CpPost?>(null) }
    val shareFor = remember { mutableStateOf<CpPost?>(null) }
    val menuFor = remember { mutableStateOf<CpPost?>(null) }
    val likersFor = remember { mutableStateOf<CpPost?>(null) }
    val reportFor = remember { mutableStateOf<CpPost?>(null) }
    val editFor = remember { mutableStateOf<CpPost?>(null) }
    val boostFor = remember { mutableStateOf<CpPost?>(null) }
    val deleteFor = remember { mutableStateOf<CpPost?>(null) }
    val detailFor = remember { mutableStateOf<CpPost?>(null) }
    val composerOpen = remember { mutableStateOf(false) }
    val dashboardOpen = remember { mutableStateOf(false) }
    // reelsStart is the page the reels dialog opens at, and null while the dialog is closed.
    // storyView pairs the groups to show with the index of the starting group.
    val reelsStart = remember { mutableStateOf<Int?>(null) }
    val storyView = remember { mutableStateOf<Pair<List<StoryGroup>, Int>?>(null) }

    // Posts are found by key in every list the screen shows, read at tap time.
    fun find(key: String): CpPost? = uiState.value.let { s ->
        (s.posts + s.reels + s.suggestedReels + s.profile?.items.orEmpty() + s.saved.orEmpty())
            .firstOrNull { it.key == key }
    }

    val storyPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) viewModel.uploadStory(uri)
    }

    // actions is created once per view model. Its lambdas capture only stable holders and find,
    // which reads uiState.value, so they stay current without being rebuilt. When no list contains
    // a key, find returns null: the view model calls are skipped, while onComments, onShare,
    // onMenu and onLikers set their holder to null, which closes that sheet.
    val actions = remember(viewModel) {
        CpActions(
            onLikeToggle = { k -> find(k)?.let(viewModel::toggleLike) },
            onLikeOnly = { k -> find(k)?.let(viewModel::likeOnly) },
            onComments = { k -> commentsFor.value = find(k) },
            onRepost = { k -> find(k)?.let(viewModel::toggleRepost) },
            onShare = { k -> shareFor.value = find(k) },
            onBookmark = { k -> find(k)?.let(viewModel::toggleBookmark) },
            onMenu = { k -> menuFor.value = find(k) },
            onLikers = { k -> likersFor.value = find(k) },
            onProfile = { username -> viewModel.openProfile(username) },
            onFollow = { username -> viewModel.setFollow(username, true) },
        )
    }

    // Messages from the view model show once as a snackbar, then are cleared.
    LaunchedEffect(state.message) {
        // With no message the effect ends at once. showSnackbar suspends until the snackbar is
        // gone, so clearMessage runs only after it was shown. If the message changes in the
        // meantime, the effect restarts and the earlier clearMessage is skipped.
        val text = state.message ?: return@LaunchedEffect
        snackbar.showSnackbar(text)
        viewModel.clearMessage()
    }
    // A finished upload closes the composer and resets it.
    LaunchedEffect(state.composer.done) {
        // The effect fires on every change of done. The check ignores the change back to false, so
        // only a finished upload closes the composer.
        if (state.composer.done) {
            composerOpen.value = false
            viewModel.resetComposer()
        }
    }
    // Opening the reels loads them when none are there yet.
    LaunchedEffect(reelsStart.value != null) {
        // The key is whether the dialog is open, not which page it starts at, so moving the start
        // page does not reload. loadReels(true) runs only when the reels list is empty at opening.
        if (reelsStart.value != null && uiState.value.reels.isEmpty()) viewModel.loadReels(true)
    }

    Box(modifier.fillMaxSize().background(cpCard)) {
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    Modifier.weight(1f).horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // One chip per CpFilter value. A chip is selected when it equals state.filter,
                    // and a tap hands the change to the view model.
                    CpFilter.values().forEach { f ->
                        FilterChip(
                            selected = state.filter == f,
                            onClick = { viewModel.setFilter(f) },
                            label = { Text(f.label) },
                        )
                    }
                }
                // Opens the reels dialog at page 0. The effect above loads reels if none are
                // present yet.
                IconButton(onClick = { reelsStart.value = 0 }) {
                    Icon(Icons.Outlined.Repeat, contentDescription = CpFilter.VIDEO.label, tint = wbTextPrimary)
                }
                IconButton(onClick = CommunityPostsScreenLambda6(viewModel, 4)) {
                    Icon(Icons.Outlined.BookmarkBorder, contentDescription = stringResource(R.string.cposts_sheets_saved), tint = wbTextPrimary)
                }
                // The button shows only while insights exist. The dialog below also needs
                // insights, so dashboardOpen being true without them shows nothing.
                if (state.insights != null) {
                    IconButton(onClick = CommunityPostsScreenLambda8(dashboardOpen, 0)) {
                        Icon(Icons.Outlined.BarChart, contentDescription = "Dashboard", tint = wbTextPrimary)
                    }
                }
                if (state.canPost) {
                    IconButton(onClick = CommunityPostsScreenLambda8(composerOpen, 8)) {
                        // "New post" icon
                        Icon(Icons.Outlined.AddBox, stringResource(R.string.compost_new_post), tint = wbTextPrimary)
                    }
                }
            }
            PullToRefreshBox(
                isRefreshing = state.refreshing,
                onRefresh = CommunityPostsScreenLambda6(viewModel, 0),
                modifier = Modifier.weight(1f).fillMaxWidth(),
            ) {
                // onOpenReel maps an index in the suggestions to a page in reels by matching the
                // key. If suggestion 2 has the key found at index 5 in reels, page 5 opens. If the
                // key is missing (indexOfFirst gives -1, which takeIf drops) or idx is out of
                // range, the raw idx is used. onOpenOwnStory shows only the own group starting at
                // 0, while onOpenStory passes the full storyGroups with the tapped index.
                CpFeedList(
                    state = state,
                    actions = actions,
                    onToggleLike = viewModel::toggleLike,
                    onLoadMore = CommunityPostsScreenLambda6(viewModel, 1),
                    onReload = CommunityPostsScreenLambda6(viewModel, 2),
                    onOpenStoryComposer = { storyPicker.launch("image/*") },
                    onOpenOwnStory = { own -> storyView.value = listOf(own) to 0 },
                    onOpenStory = { absIdx -> storyView.value = uiState.value.storyGroups to absIdx },
                    onFollowUser = { u -> viewModel.setFollow(u, true) },
                    onDismissSuggestion = { u -> viewModel.dismissSuggestion(u) },
                    onPostView = viewModel::countView,
                    onOpenReel = { idx ->
                        // Vorschlags-Clips in den Vollbild-Pool vorladen und den
                        // gewählten Clip in der Reels-Liste suchen; fehlt er dort,
                        // gilt der Vorschlags-Index.
                        viewModel.primeReels(uiState.value.suggestedReels)
                        val target =
                            uiState.value.suggestedReels.getOrNull(idx)?.key
                                ?.let { key -> uiState.value.reels.indexOfFirst { it.key == key } }
                                ?.takeIf { it >= 0 } ?: idx
                        reelsStart.value = target
                    },
                )
            }
        }
        // The snackbar host is the Box's last child, so it draws above the feed, and it sits clear
        // of the navigation bar.
        SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter).navigationBarsPadding())
    }

    // The sheets and dialogs from here on are composed after the main Box. Each one exists only
    // while its holder or view model value is non-null.
    commentsFor.value?.let { post ->
        CpCommentsSheet(
            post = post,
            repo = repo,
            onCountChanged = CommunityPostsScreenKtExternalSyntheticLambda21(viewModel, post, 0),
            onProfile = CommunityPostsScreenKtExternalSyntheticLambda22(viewModel, commentsFor, 0),
            onMessage = viewModel::showMessage,
            onDismiss = CommunityPostsScreenLambda8(commentsFor, 9),
        )
    }
    // Every share the sheet reports is recorded with the fixed type "dm".
    shareFor.value?.let { post ->
        CpShareSheet(
            post = post,
            repo = repo,
            onShared = { viewModel.recordShare(post, "dm") },
            onMessage = viewModel::showMessage,
            onDismiss = CommunityPostsScreenLambda8(shareFor, 10),
        )
    }
    // Each menu choice closes the menu first. onHide removes the post locally only after repo.hide
    // succeeds; on failure the post stays and the error's friendly text is shown. The launch uses
    // the screen's scope, so leaving the screen cancels a hide that is still running.
    menuFor.value?.let { post ->
        CpPostMenuSheet(
            post = post,
            onEdit = CommunityPostsScreenKtExternalSyntheticLambda28(post, menuFor, editFor, 0),
            onBoost = CommunityPostsScreenKtExternalSyntheticLambda28(post, menuFor, boostFor, 1),
            onDelete = CommunityPostsScreenKtExternalSyntheticLambda28(post, menuFor, deleteFor, 2),
            onReport = CommunityPostsScreenKtExternalSyntheticLambda28(post, menuFor, reportFor, 3),
            onHide = {
                menuFor.value = null
                scope.launch {
                    runCatching { repo.hide(post.postId) }
                        .onSuccess { viewModel.dropPost(post.postId) }
                        .onFailure { viewModel.showMessage(it.friendly()) }
                }
            },
            onFollow = { menuFor.value = null; viewModel.setFollow(post.author.username, !post.author.isFollowing) },
            onCopyLink = CommunityPostsScreenLambda8(menuFor, 11),
            onProfile = { menuFor.value = null; viewModel.openProfile(post.author.username) },
            onMessage = viewModel::showMessage,
            onDismiss = CommunityPostsScreenLambda8(menuFor, 12),
        )
    }
    // onFollow passes on the state the sheet chooses. onProfile closes the sheet before it opens
    // the profile.
    likersFor.value?.let { post ->
        CpLikersSheet(
            post = post,
            repo = repo,
            onFollow = { u, follow -> viewModel.setFollow(u.username, follow) },
            onProfile = { u -> likersFor.value = null; viewModel.openProfile(u.username) },
            onDismiss = CommunityPostsScreenLambda8(likersFor, 13),
        )
    }
    reportFor.value?.let { post ->
        CpReportSheet(
            onSubmit = CommunityPostsScreenKtExternalSyntheticLambda37(viewModel, post, reportFor, 0),
            onDismiss = CommunityPostsScreenLambda8(reportFor, 14),
        )
    }
    // onDone is called whatever the result, but the dialog closes only when edit returns an
    // updated post. On null it stays open.
    editFor.value?.let { post ->
        CpEditDialog(
            post = post,
            onSave = { caption, onDone ->
                viewModel.edit(post, caption) { updated ->
                    onDone()
                    if (updated != null) editFor.value = null
                }
            },
            onDismiss = CommunityPostsScreenLambda8(editFor, 15),
        )
    }
    boostFor.value?.let { post ->
        CpBoostDialog(
            post = post,
            repo = repo,
            onDone = viewModel::showMessage,
            onDismiss = CommunityPostsScreenLambda8(boostFor, 16),
        )
    }
    deleteFor.value?.let { post ->
        AlertDialog(
            onDismissRequest = CommunityPostsScreenLambda8(deleteFor, 17),
            confirmButton = { DeleteConfirmButton(viewModel, post, deleteFor) },
            dismissButton = { CancelButton(deleteFor) },
            title = { Text(stringResource(R.string.cposts_sheets_delete)) },
        )
    }
    // Unlike the sheets above, the profile and saved dialogs follow the view model's profile and
    // saved values rather than a local holder. onFollow always asks for the opposite of the user's
    // current isFollowing.
    state.profile?.let { profile ->
        CpProfileDialog(
            profile = profile,
            tab = state.profileTab,
            isOwn = profile.user.isSelf,
            onTab = { tab -> viewModel.openProfile(profile.user.username, tab) },
            onFollow = { u -> viewModel.setFollow(u.username, !u.isFollowing) },
            onMessage = { onOpenChat(profile.user.username) },
            onOpenPost = CommunityPostsScreenKtExternalSyntheticLambda11(detailFor, 0),
            onClose = CommunityPostsScreenLambda6(viewModel, 3),
            loading = state.profileLoading,
        )
    }
    state.saved?.let { saved ->
        CpSavedDialog(
            posts = saved,
            isOwn = true,
            onOpenPost = CommunityPostsScreenKtExternalSyntheticLambda11(detailFor, 10),
            onClose = { viewModel.closeSaved() },
            loading = state.savedLoading,
        )
    }
    // onOpenPost first looks in the loaded posts by postId and calls repo.post(id) only when the
    // post is absent. A failed fetch shows a message and leaves detailFor as it was.
    if (dashboardOpen.value) {
        state.insights?.let { insights ->
            CpDashboardDialog(
                communityId = communityId,
                insights = insights,
                repo = repo,
                onOpenPost = { id ->
                    scope.launch {
                        val post = uiState.value.posts.firstOrNull { it.postId == id }
                            ?: runCatching { repo.post(id) }.onFailure { viewModel.showMessage(it.friendly()) }.getOrNull()
                        if (post != null) detailFor.value = post
                    }
                },
                onPostRemoved = { id -> viewModel.dropPost(id) },
                onClose = CommunityPostsScreenLambda8(dashboardOpen, 18),
            )
        }
    }
    // Closing from the composer also resets it. While the composer is busy, CpPostComposer ignores
    // close.
    if (composerOpen.value) {
        CpPostComposer(
            composer = state.composer,
            onSubmit = viewModel::submitPost,
            onClose = { composerOpen.value = false; viewModel.resetComposer() },
        )
    }
    detailFor.value?.let { post ->
        // The shown post follows the lists, so likes and counts update while it is open.
        val current = find(post.key) ?: post
        // If the post has dropped out of every list, for example after it was hidden, the copy
        // saved when the dialog opened stays on screen.
        CpPostDetailDialog(
            post = current,
            actions = actions,
            onCountView = viewModel::countView,
            onClose = { detailFor.value = null },
        )
    }
    // The dialog neither uses the platform default width nor fits system windows, so it covers the
    // whole screen. Dismissing it clears reelsStart, which removes it.
    reelsStart.value?.let { start ->
        Dialog(
            onDismissRequest = { reelsStart.value = null },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
            content = { CommunityPostsReelsContent(state.reels, start, actions, viewModel, reelsStart).invoke() },
        )
    }
    // The destructured pair gives the groups and the group index to start at.
    storyView.value?.let { (groups, index) ->
        CpStoryViewer(
            groups = groups,
            startIndex = index,
            onSeen = viewModel::markStorySeen,
            onClose = CommunityPostsScreenLambda8(storyView, 19),
        )
    }
}

/** The feed: stories bar, posts with suggestion rows between them, and paging at the end. */
@Composable
internal fun CpFeedList(
    state: CpUiState,
    actions: CpActions,
    onToggleLike: (CpPost) -> Unit,
    onLoadMore: () -> Unit,
    onReload: () -> Unit,
    onOpenStoryComposer: () -> Unit,
    onOpenOwnStory: (StoryGroup) -> Unit,
    onOpenStory: (Int) -> Unit,
    onFollowUser: (String) -> Unit,
    onDismissSuggestion: (String) -> Unit,
    onPostView: (CpPost) -> Unit,
    onOpenReel: (Int) -> Unit,
) {
    val listState = rememberLazyListState()
    // Feed videos start muted. A single flag serves every card through feedItem, so toggling one
    // card mutes or unmutes them all.
    val muted = remember { mutableStateOf(true) }
    // rememberUpdatedState lets the long-lived collector below read the latest state and callback
    // without restarting.
    val current = rememberUpdatedState(state)
    val loadMore = rememberUpdatedState(onLoadMore)
    // Asks for the next page once the last visible item comes within three of the end.
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the last visible index changes, and a list with nothing
        // visible counts as index 0. totalItemsCount includes the stories item: with 21 items,
        // reaching index 18 calls loadMore, but only if more pages exist and no load is running.
        // Those flags keep further scrolling near the end from sending the same request twice.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { last ->
                val s = current.value
                if (s.hasMore && !s.loadingMore && !s.loading && last >= listState.layoutInfo.totalItemsCount - 3) {
                    loadMore.value()
                }
            }
    }
    // The first post whose item is fully visible plays its video; its key carries a "p_" prefix.
    val activeKey = remember(listState) {
        // derivedStateOf reads the layout on every change but tells readers only when the chosen
        // key changes. A post counts as fully visible when its top is at or below the viewport
        // start and its bottom is at or above the viewport end. If none fits, the first partly
        // visible post is used, and the result is null when no post is visible.
        derivedStateOf {
            val info = listState.layoutInfo
            info.visibleItemsInfo.firstOrNull { item ->
                (item.key as? String)?.startsWith("p_") == true &&
                    item.offset >= info.viewportStartOffset &&
                    item.offset + item.size <= info.viewportEndOffset
            }?.key as? String
                ?: info.visibleItemsInfo.firstOrNull { (it.key as? String)?.startsWith("p_") == true }?.key as? String
        }
    }
    // The active post counts as viewed.
    LaunchedEffect(activeKey.value) {
        // Removing the prefix gives CpPost.key again. onPostView runs each time the active key
        // changes, so scrolling away from a post and back calls it again.
        val key = activeKey.value?.removePrefix("p_") ?: return@LaunchedEffect
        current.value.posts.firstOrNull { it.key == key }?.let(onPostView)
    }
    val posts = state.posts
    // feedItem is rebuilt on each composition with the current posts. In its onOpenReel, a reel
    // not found in suggestedReels gives indexOf -1, which coerceAtLeast turns into 0.
    val feedItem = CpFeedItem(
        items = posts,
        actions = actions,
        state = state,
        onFollowSuggestion = { u -> onFollowUser(u.username) },
        onDismissSuggestion = { u -> onDismissSuggestion(u.username) },
        onOpenReel = { r -> onOpenReel(state.suggestedReels.indexOf(r).coerceAtLeast(0)) },
        activeKey = activeKey,
        muted = muted,
    )
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
        // The stories bar is always the first item, even while the feed is loading, failed or
        // empty.
        item(key = "stories") {
            CpStoriesBar(
                group = state.ownStory,
                groups = state.storyGroups,
                hasAny = state.ownStory != null,
                onAdd = onOpenStoryComposer,
                onOpenOwn = onOpenOwnStory,
                onOpen = { g -> onOpenStory(state.storyGroups.indexOf(g).coerceAtLeast(0)) },
            )
        }
        when {
            // The order of the cases matters: loading with no posts shows the loader, then an
            // error with no posts, then the empty state. Once any posts exist, the loading and
            // error flags no longer replace the list.
            state.loading && posts.isEmpty() -> item(key = "loading") {
                // Fills a lazy list item with a full-width loader 260 dp tall.
                CpCenterLoader(Modifier.fillMaxWidth().height(260.dp))
            }
            state.error != null && posts.isEmpty() -> item(key = "error") { CpFeedErrorItem(state, onReload) }
            posts.isEmpty() -> item(key = "empty") { CpFeedEmptyItem(state, onReload) }
            else -> items(count = posts.size, key = { i -> "p_" + posts[i].key }) { i ->
                with(feedItem) { invoke(i) }
            }
        }
        // The footer appears after the posts only while a further page loads.
        if (state.loadingMore) item(key = "footer") { CpFeedLoadingFooter(state) }
    }
}

/** One post of the feed: header, media pager, action row, caption and comment count. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CpPostCard(
    post: CpPost,
    isActiveVideo: Boolean,
    muted: Boolean,
    onToggleMute: () -> Unit,
    actions: CpActions,
) {
    Column(Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
        // The repost line uses the reposter's displayName and falls back to the username.
        post.repostedBy?.let { r ->
            Text(
                "↻ ${r.displayName ?: r.username}",
                color = cpTextMuted, fontSize = 11.sp,
                modifier = Modifier.padding(start = 14.dp, top = 6.dp),
            )
        }
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CpAvatar(post.author, 36.dp, Modifier.clickable(onClick = CommunityPostsScreenLambda60(actions, post.author, 0)))
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    post.author.name, color = wbTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.clickable(onClick = CommunityPostsScreenLambda60(actions, post.author, 1)),
                )
                // Sponsored posts show the suggested label in place of the creation time.
                Text(
                    if (post.isSponsored) stringResource(R.string.cposts_sheets_suggested) else cpRelativeTime(post.createdAt),
                    color = cpTextMuted, fontSize = 11.sp,
                )
            }
            // The follow button appears only for other people's posts whose authors are not yet
            // followed.
            if (!post.author.isSelf && !post.author.isFollowing) {
                CpFollowButton(following = false, onClick = CommunityPostsScreenLambda60(actions, post.author, 2))
            }
            IconButton(onClick = CommunityPostsScreenLambda52(actions, post, 0)) {
                Icon(Icons.Outlined.MoreVert, contentDescription = null, tint = wbTextSecondary)
            }
        }
        if (post.media.isNotEmpty()) {
            val pagerState = rememberPagerState { post.media.size }
            // The square black frame takes a double tap, which calls onLikeOnly and so never
            // removes a like. pointerInput is keyed on post.key, so the handler restarts when this
            // card shows a different post.
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(Color.Black)
                    .pointerInput(post.key) {
                        detectTapGestures(onDoubleTap = { actions.onLikeOnly(post.key) })
                    },
            ) {
                val page = CpPostPage(post, isActiveVideo, pagerState, muted)
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { p ->
                    with(page) { invoke(p) }
                }
                // The mute button appears only on posts with video. It calls the onToggleMute
                // passed in, and the icon shows the muted flag.
                if (post.hasVideo) {
                    IconButton(onClick = onToggleMute, modifier = Modifier.align(Alignment.BottomEnd)) {
                        Icon(
                            if (muted) Icons.AutoMirrored.Outlined.VolumeOff else Icons.AutoMirrored.Outlined.VolumeUp,
                            contentDescription = null, tint = Color.White,
                        )
                    }
                }
                // Shows "2/3" on the second of three media; currentPage counts from zero, hence
                // the + 1. A single medium gets no counter.
                if (post.media.size > 1) {
                    Text(
                        "${pagerState.currentPage + 1}/${post.media.size}",
                        color = Color.White, fontSize = 11.sp,
                        modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
                    )
                }
            }
        }
        CpPostActionRow(post, actions)
        // The like count appears only above zero and is shortened by cpCompact.
        if (post.likesCount > 0) {
            Text(
                "${cpCompact(post.likesCount)} ❤",
                color = wbTextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(horizontal = 14.dp).clickable(onClick = CommunityPostsScreenLambda52(actions, post, 1)),
            )
        }
        // Blank captions are skipped. Names in the caption lead to actions.onProfile.
        if (post.caption.isNotBlank()) {
            Box(Modifier.padding(horizontal = 14.dp, vertical = 2.dp)) {
                CpCaption(post.author.username, post.caption, actions.onProfile)
            }
        }
        if (post.commentsCount > 0) {
            Text(
                "${cpCompact(post.commentsCount)} Kommentare",
                color = cpTextMuted, fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 2.dp).clickable(onClick = CommunityPostsScreenLambda52(actions, post, 2)),
            )
        }
    }
}

/** Like, comment, repost, share and bookmark buttons of a post. */
@Composable
private fun CpPostActionRow(post: CpPost, actions: CpActions) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = CommunityPostsScreenLambda52(actions, post, 3)) {
            Icon(
                if (post.liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                contentDescription = null, tint = if (post.liked) CpHeart else wbTextPrimary,
            )
        }
        IconButton(onClick = CommunityPostsScreenLambda52(actions, post, 4)) {
            Icon(Icons.Outlined.ChatBubbleOutline, contentDescription = null, tint = wbTextPrimary)
        }
        // The repost button shows only when the post allows reposting and it is not blocked. It
        // turns blue once reposted.
        if (post.canRepost && !post.repostBlocked) {
            IconButton(onClick = CommunityPostsScreenLambda52(actions, post, 5)) {
                Icon(Icons.Outlined.Repeat, contentDescription = null, tint = if (post.reposted) CpColorBlue else wbTextPrimary)
            }
        }
        IconButton(onClick = CommunityPostsScreenLambda52(actions, post, 6)) {
            Icon(Icons.Outlined.Send, contentDescription = null, tint = wbTextPrimary)
        }
        // The weighted spacer pushes the bookmark button to the end of the row.
        Spacer(Modifier.weight(1f))
        IconButton(onClick = CommunityPostsScreenLambda52(actions, post, 7)) {
            Icon(
                if (post.bookmarked) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder,
                contentDescription = null, tint = wbTextPrimary,
            )
        }
    }
}

/** One medium: a video plays only while active, otherwise its preview image shows. */
@Composable
internal fun CpMediaView(media: CpMedia, isActive: Boolean, muted: Boolean) {
    // Only an active video composes a player. Any other medium, or a video that is not active,
    // shows previewUrl, so losing the active state disposes the player.
    if (media.isVideo && isActive) {
        CpVideoPlayer(media.url, muted, Modifier.fillMaxSize())
    } else {
        AsyncImage(
            model = media.previewUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/** Loops a video without controls; the player is released when it leaves composition. */
@Composable
private fun CpVideoPlayer(url: String, muted: Boolean, modifier: Modifier) {
    val context = LocalContext.current
    // A new player is built when url changes. The DisposableEffect keyed on the player then hands
    // the old one to CpVideoPlayerDispose.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            // REPEAT_MODE_ONE loops the single item, and playWhenReady starts playback once
            // prepare finishes.
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
            prepare()
        }
    }
    // The volume is set in an effect keyed on muted, so toggling mute changes only the volume and
    // keeps the same player.
    LaunchedEffect(player, muted) { player.volume = if (muted) 0f else 1f }
    DisposableEffect(player) { CpVideoPlayerDispose(player) }
    // useController false hides playback controls, and RESIZE_MODE_ZOOM fills the frame by
    // cropping the video.
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                this.player = player
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
        },
        modifier = modifier,
    )
}

/** The vertical reels pager; the settled page counts as viewed and pages near the end load more. */
@Composable
internal fun CpReelsPager(
    posts: List<CpPost>,
    startIndex: Int,
    actions: CpActions,
    onView: (CpPost) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // initialPage is used only when the pager state is first created. The page count lambda
    // follows posts.size as more reels load.
    val pager = rememberPagerState(initialPage = startIndex) { posts.size }
    // Reels start with sound, while the feed starts muted.
    val muted = remember { mutableStateOf(false) }
    // Reruns when the settled page or the list size changes. It counts the settled reel as viewed
    // and asks for more within the last three pages: with 10 reels, settling on page 7 calls
    // onLoadMore. An empty list calls it too, since 0 >= -3. A grown list also reruns the effect,
    // so the current reel is counted again.
    LaunchedEffect(pager.settledPage, posts.size) {
        posts.getOrNull(pager.settledPage)?.let(onView)
        if (pager.settledPage >= posts.size - 3) onLoadMore()
    }
    // Pages are keyed by post key, so a page's state stays with its post when the list changes.
    VerticalPager(state = pager, modifier = modifier, key = { i -> posts[i].key }) { page ->
        CpReelsPagerItem(page, posts, pager, actions, muted)
    }
}

/** One reel in full screen: media, side actions and author with caption. */
@Composable
internal fun CpReelPage(
    post: CpPost,
    isActivePage: Boolean,
    muted: Boolean,
    onToggleMute: () -> Unit,
    actions: CpActions,
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(post.key) {
                // A tap toggles mute and a double tap only likes. Because a double tap is also
                // handled, a single tap acts only after the double-tap timeout.
                detectTapGestures(
                    onTap = { onToggleMute() },
                    onDoubleTap = { actions.onLikeOnly(post.key) },
                )
            },
    ) {
        // A reel shows only its first medium. A reel without media shows its caption centred.
        val media = post.media.firstOrNull()
        if (media != null) {
            CpMediaView(media, isActivePage, muted)
        } else {
            Text(post.caption, color = Color.White, fontSize = 18.sp, modifier = Modifier.align(Alignment.Center).padding(24.dp))
        }
        Column(
            Modifier.align(Alignment.BottomEnd).navigationBarsPadding().padding(end = 8.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CpReelAction(if (post.liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder, cpCompact(post.likesCount), if (post.liked) CpHeart else Color.White, CommunityPostsScreenLambda52(actions, post, 8))
            CpReelAction(Icons.Outlined.ChatBubbleOutline, cpCompact(post.commentsCount), Color.White, CommunityPostsScreenLambda52(actions, post, 9))
            CpReelAction(Icons.Outlined.Send, cpCompact(post.sharesCount), Color.White, CommunityPostsScreenLambda52(actions, post, 10))
            // Bookmark and menu pass an empty label, so CpReelAction shows no count under them.
            CpReelAction(if (post.bookmarked) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder, "", Color.White, CommunityPostsScreenLambda52(actions, post, 11))
            CpReelAction(Icons.Outlined.MoreVert, "", Color.White, CommunityPostsScreenLambda52(actions, post, 12))
        }
        Column(
            Modifier.align(Alignment.BottomStart).navigationBarsPadding().padding(start = 14.dp, end = 72.dp, bottom = 24.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clickable(onClick = CommunityPostsScreenLambda52(actions, post, 15))) {
                CpAvatar(post.author, 32.dp)
                Spacer(Modifier.width(8.dp))
                Text(post.author.name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
            if (post.caption.isNotBlank()) {
                Spacer(Modifier.height(6.dp))
                Text(post.caption, color = Color.White, fontSize = 13.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
        }
        // This mute icon only shows the state and cannot be clicked; a tap anywhere on the page
        // toggles mute.
        if (post.hasVideo) {
            Icon(
                if (muted) Icons.AutoMirrored.Outlined.VolumeOff else Icons.AutoMirrored.Outlined.VolumeUp,
                contentDescription = null, tint = Color.White.copy(alpha = 0.8f),
                modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(14.dp).size(22.dp),
            )
        }
    }
}

/**
 * Emits its three children into the caller's Column rather than its own container, so each action
 * stacks the button, an optional label and a 10dp gap. An empty label leaves out the text.
 */
@Composable
private fun CpReelAction(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String, tint: Color, onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(30.dp)) }
    if (label.isNotEmpty()) Text(label, color = Color.White, fontSize = 12.sp)
    Spacer(Modifier.height(10.dp))
}

/**
 * Full-screen story viewer over the groups: a tap moves to the next story and then the next
 * group; each shown story is marked seen.
 */
@Composable
private fun CpStoryViewer(groups: List<StoryGroup>, startIndex: Int, onSeen: (Int) -> Unit, onClose: () -> Unit) {
    // With no groups the viewer closes once, from an effect rather than during composition, and
    // shows nothing.
    if (groups.isEmpty()) {
        LaunchedEffect(Unit) { onClose() }
        return
    }
    // startIndex is clamped, so 5 with three groups opens group 2. Both indices are remembered
    // without keys, so a new startIndex or a new group list does not reset them.
    val groupIndex = remember { mutableStateOf(startIndex.coerceIn(0, groups.lastIndex)) }
    val storyIndex = remember { mutableStateOf(0) }
    // The index is clamped again in case the group list has become shorter than the stored index.
    val group = groups[groupIndex.value.coerceIn(0, groups.lastIndex)]
    val story = group.stories.getOrNull(storyIndex.value)
    // Keyed by story id, so each story shown is reported once while it stays on screen. An empty
    // group reports nothing.
    LaunchedEffect(story?.id) { story?.let { onSeen(it.id) } }
    // With groups of 2 and 1 stories, taps go (0,0) to (0,1), then (1,0), then close. group is
    // read from this composition, so the tap handler must be rebuilt whenever the indices move.
    fun next(g: MutableState<Int>, s: MutableState<Int>) {
        if (s.value + 1 < group.stories.size) s.value += 1
        else if (g.value + 1 < groups.size) { g.value += 1; s.value = 0 }
        else onClose()
    }
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black)
                .pointerInput(groupIndex.value, storyIndex.value) { detectTapGestures(onTap = { next(groupIndex, storyIndex) }) },
        ) {
            // A group without stories gives a null story, which leaves only the header row on
            // black.
            if (story != null) {
                // Only the type "video" plays, unmuted; every other type is shown as an image
                // fitted inside the screen.
                if (story.storyType == "video") {
                    CpVideoPlayer(story.contentUrl, false, Modifier.fillMaxSize())
                } else {
                    AsyncImage(model = story.contentUrl, contentDescription = story.caption, contentScale = ContentScale.Fit, modifier = Modifier.fillMaxSize())
                }
            }
            Row(Modifier.align(Alignment.TopStart).statusBarsPadding().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                CpCloseButton(onClick = onClose)
                CpAvatar(CpUser(username = group.username, avatarUrl = group.avatarUrl, avatarColor = group.avatarColor), 28.dp)
                Spacer(Modifier.width(8.dp))
                Text(group.username, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * The post composer in full screen: images (up to 12) or one video, caption, visibility, FSK rating
 * and the rights confirmation; closing is blocked while an upload runs.
 */
@Composable
private fun CpPostComposer(
    composer: CpComposerState,
    onSubmit: (caption: String, uris: List<Uri>, visibility: String, ageRating: String) -> Unit,
    onClose: () -> Unit,
) {
    val uris = remember { mutableStateOf<List<Uri>>(emptyList()) }
    val isVideo = remember { mutableStateOf(false) }
    val caption = remember { mutableStateOf("") }
    // New posts default to "public" visibility and an empty age rating.
    val visibility = remember { mutableStateOf("public") }
    val ageRating = remember { mutableStateOf("") }
    val rights = remember { mutableStateOf(false) }
    // The picker is limited to 12 items, and take(12) enforces the same limit again. Picking
    // images replaces any earlier pick and clears isVideo, while picking a video replaces
    // everything with that one video.
    val imagesPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(12)) { picked ->
        if (picked.isNotEmpty()) { uris.value = picked.take(12); isVideo.value = false }
    }
    val videoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) { uris.value = listOf(uri); isVideo.value = true }
    }
    // Close requests are ignored while the composer is busy.
    CpFullscreen(stringResource(R.string.cposts_sheets_new_post), onClose = { if (!composer.busy) onClose() }) {
        CpComposerContent(composer, onSubmit, imagesPicker, videoPicker, uris, isVideo, caption, visibility, ageRating, rights).invoke(this)
    }
}
