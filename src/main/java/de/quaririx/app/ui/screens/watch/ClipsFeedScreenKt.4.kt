package de.quaririx.app.ui.screens.watch

import android.annotation.SuppressLint
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.VideoCall
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.traxLinkId
import de.quaririx.app.data.remote.TraxClipLinks
import de.quaririx.app.ui.media.rememberForegroundPlaybackAllowed
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinChip
import de.quaririx.app.ui.theme.WBFeinIconButton

@SuppressLint("SetJavaScriptEnabled")
@OptIn(UnstableApi::class)
@Composable
fun ClipsFullscreenPager(
    clips: List<Clip>,
    startIndex: Int,
    title: String = "",
    onClose: () -> Unit,
    onPageChange: (Int) -> Unit = {},
    onClipClick: (Clip) -> Unit = {},
    onLoadMore: () -> Unit = {},
    model: ClipsFeedViewModel? = null,
    onFocusChange: ((Int) -> Unit)? = null,
    showActions: Boolean = false,
    showClose: Boolean = true,
    onUpload: () -> Unit = {},
    onRecord: () -> Unit = {},
    cacheFactory: CacheDataSource.Factory? = null,
    pool: ClipPlayerPool? = null,
) {
    val context = LocalContext.current
    // derivedStateOf lets the pager's pageCount lambda read the current list size.
    val pageCount by remember { derivedStateOf { clips.size } }
    val pagerState = rememberPagerState(
        initialPage = startIndex.coerceAtMost((clips.size - 1).coerceAtLeast(0)),
        pageCount = { pageCount },
    )
    // Start index that has already been scrolled to, so it is applied only once
    var appliedStartIndex by remember { mutableStateOf<Int?>(null) }

    // Scrolls once per distinct startIndex. An empty list returns before marking it applied, so
    // the jump waits for clips to arrive. Once applied, a growing list does not scroll again.
    LaunchedEffect(startIndex, clips.size) {
        if (clips.isEmpty()) return@LaunchedEffect
        if (appliedStartIndex == startIndex) return@LaunchedEffect
        val target = startIndex.coerceIn(0, (clips.size - 1).coerceAtLeast(0))
        if (pagerState.currentPage != target) {
            pagerState.scrollToPage(target)
        }
        appliedStartIndex = startIndex
    }

    // Keep the current page inside the list when it shrinks
    LaunchedEffect(clips.size) {
        if (clips.isNotEmpty()) {
            val lastIndex = (clips.size - 1).coerceAtLeast(0)
            if (pagerState.currentPage > lastIndex) {
                pagerState.scrollToPage(lastIndex)
            }
        }
    }

    val playerPool = remember(pool) {
        // Source factory precedence: the model's factory, then cacheFactory, then a fresh factory
        // over default HTTP.
        pool ?: ClipPlayerPool(
            context,
            model?.cacheDataSourceFactory
                ?: cacheFactory
                ?: CacheDataSource.Factory().setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory()),
        )
    }
    // Keyed on the pool, so swapping the pool disposes the old one. Only a pool built here is
    // released, and one passed in stays with its owner.
    DisposableEffect(playerPool) {
        onDispose {
            // Only release a pool created here
            if (pool == null) {
                playerPool.release()
            }
        }
    }

    val hochformatIds = rememberHochformatIds()
    val hochkant = istHochkant()

    // Preload the first clips
    LaunchedEffect(clips, hochformatIds, hochkant) {
        if (clips.isNotEmpty()) {
            // Prepares at most the first three clips. Reruns when the list or the orientation
            // inputs change.
            playerPool.prepareUrls(clips.take(3).map { vorladeUrl(hochkant, hochformatIds, it) })
        }
    }

    LaunchedEffect(pagerState.currentPage) {
        // Fires when the page is one of the last two. With 10 clips, that is pages 8 and 9. It
        // runs once per page change, and also on an empty list, since 0 >= -2.
        if (pagerState.currentPage >= clips.size - 2) {
            onLoadMore()
        }
    }

    // Preload the next two clips
    LaunchedEffect(pagerState.currentPage, hochformatIds, hochkant) {
        // Prepares the next two clips, matching the two off-screen pages the pager keeps composed.
        val urls = (1..2).mapNotNull { offset ->
            clips.getOrNull(pagerState.currentPage + offset)?.let { vorladeUrl(hochkant, hochformatIds, it) }
        }
        if (urls.isNotEmpty()) {
            playerPool.prepareUrls(urls)
        }
    }

    // Registers link ids for the current page and the next ten, 11 slots in all. Clips without an
    // id are skipped.
    LaunchedEffect(pagerState.currentPage, clips) {
        val ids = (0..10).mapNotNull { offset ->
            clips.getOrNull(pagerState.currentPage + offset)?.traxLinkId()
        }
        if (ids.isNotEmpty()) {
            TraxClipLinks.vormerken(ids)
        }
    }

    val playbackAllowed = rememberForegroundPlaybackAllowed()
    LaunchedEffect(playbackAllowed) {
        // Only pauses here. Resuming is left to the items through playbackAllowed.
        if (!playbackAllowed) {
            playerPool.pauseAll()
        }
    }

    var measuredBottomBarHeight by remember { mutableStateOf<Float?>(null) }
    val bottomBarClearance = rememberFeinBottomBarClearance(measuredBottomBarHeight)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onGloballyPositioned { measuredBottomBarHeight = it.size.height.toFloat() },
    ) {
        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 2,
        ) { page ->
            val clip = clips.getOrNull(page) ?: return@VerticalPager
            ClipFullscreenItem(
                clip = clip,
                page = page,
                playbackAllowed = playbackAllowed,
                pagerState = pagerState,
                bottomBarClearance = bottomBarClearance,
                model = model,
                playerPool = playerPool,
                onPageChange = onPageChange,
                title = title,
                onClipClick = onClipClick,
                onFocusChange = onFocusChange,
            )
        }

        if (showClose) {
            WBFeinIconButton(
                Icons.Outlined.Close,
                stringResource(R.string.common_close),
                onClose,
                Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = 4.dp, end = 4.dp),
                size = WBFein.hitRail,
                iconSize = WBFein.iconClose,
            )
        }

        // The counter is 1-based and hidden for a single clip.
        if (clips.size > 1) {
            WBFeinChip(
                "${pagerState.currentPage + 1}/${clips.size}",
                Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(top = 17.dp),
            )
        }

        if (showActions) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(start = 8.dp, top = 4.dp),
            ) {
                WBFeinIconButton(
                    Icons.Outlined.CloudUpload,
                    stringResource(R.string.clipsfeed_upload_clip),
                    onUpload,
                    size = WBFein.hitRail,
                )
                WBFeinIconButton(
                    Icons.Outlined.VideoCall,
                    stringResource(R.string.clipsfeed_record_clip),
                    onRecord,
                    size = WBFein.hitRail,
                )
            }
        }
    }
}
