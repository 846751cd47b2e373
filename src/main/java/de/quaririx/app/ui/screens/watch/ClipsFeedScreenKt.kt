package de.quaririx.app.ui.screens.watch

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.VolumeOff
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.Autorenew
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.ContentCut
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.DownloadDone
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.traxLinkId
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.trax.AppTonMelder
import de.quaririx.app.ui.editor.entfernen.KiZeichenClip
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinIconButton
import kotlinx.coroutines.delay

private val ClipsCommentBarBottom = 6.dp

private val ClipsInfoBottom = 60.dp

/** Timeline unter der Clip-Info. */
private val ClipsTimelineBottom = 50.dp

private val ClipsVideoInfoBottom = 84.dp
private val ClipsInfoEnd = 72.dp

private val ClipsHeadRowHeight = 52.dp

/**
 * Blank input returns default and unparseable input returns null. A comma counts as decimal point,
 * fractions are truncated and negatives become 0. Example: " 2,7 " gives 2, "-3" gives 0.
 */
internal fun parseSeconds(
    raw: String,
    default: Int?,
): Int? {
    val clean = raw.trim()
    if (clean.isBlank()) return default
    val value = clean.replace(',', '.').toFloatOrNull() ?: return null
    // Float to Int truncates toward zero and saturates at Int.MAX_VALUE for huge values.
    return (value.toInt()).coerceAtLeast(0)
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun ClipPlayerPage(
    clip: Clip,
    isActive: Boolean,
    bottomSafeArea: Dp = 0.dp,
    viewModel: ClipsFeedViewModel? = null,
    pool: ClipPlayerPool? = null,
    onStitch: () -> Unit = {},
    onManage: (() -> Unit)? = null,
    onOpenUser: ((String) -> Unit)? = null,
) {
    var isReady by remember { mutableStateOf(false) }
    // isReady is not keyed by clip. It is reset here and on every source change, so the thumbnail
    // stays in front until the new first frame.
    LaunchedEffect(clip.id) { isReady = false }
    var pausiert by remember(clip.id) { mutableStateOf(false) }
    var spulen by remember(clip) { mutableStateOf(false) }
    var schnell by remember(clip) { mutableStateOf(false) }
    // Leaving the page clears pause, scrubbing and fast-forward, so the clip plays again when it
    // becomes active.
    LaunchedEffect(isActive) {
        if (!isActive) {
            pausiert = false
            spulen = false
            schnell = false
        }
    }
    // Plays only on the active page while not scrubbing, and holding for fast-forward overrides a
    // tap pause. Example: pausiert = true and schnell = true still play, at 2x.
    val abspielen = isActive && !spulen && (!pausiert || schnell)
    // Gesture and listener callbacks outlive recompositions. These holders let them see the latest
    // values.
    val shouldPlayState = rememberUpdatedState(abspielen)
    val activeState = rememberUpdatedState(isActive)
    var isMuted by remember { mutableStateOf(true) }
    var playbackPositionMs by remember(clip) { mutableLongStateOf(0L) }
    var playbackDurationMs by remember(clip) { mutableLongStateOf(0L) }
    // Orientation can change once the first frame is known, and that rebuilds the candidate list.
    val isPortrait = rememberHochformatFuer(clip, isReady)
    val candidates =
        remember(clip.id, clip.videoUrl, clip.hls_url, isPortrait) {
            clipPlaybackCandidates(clip, isPortrait)
        }
    // The index resets only when the content of the candidate list changes, not when an equal list
    // is recomputed.
    val candidateKey = remember(candidates) { candidates.joinToString("|") }
    var candidateIndex by remember(clip, candidateKey) { mutableIntStateOf(0) }
    // With no candidate the URL is empty, which takes the branch without a player.
    val videoUrl = candidates.getOrNull(candidateIndex).orEmpty()
    LaunchedEffect(videoUrl) { isReady = false }

    // Nimm bestStaticImageUrl fuer stehende Bilder, bestThumbnailUrl fuer Videos
    val thumbnailUrl =
        if (clip.isImageOnly) {
            (clip.bestStaticImageUrl ?: clip.bestThumbnailUrl)
        } else {
            clip.bestThumbnailUrl
        }

    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // Zeichen links oben, unterhalb der Statusleiste.
        KiZeichenClip(
            clip = clip,
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(start = 12.dp, top = 64.dp)
                .zIndex(30f),
        )
        // Vorschaubild hinter dem Player.
        if (!thumbnailUrl.isNullOrBlank()) {
            AsyncImage(
                model = thumbnailUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = if (clip.isImageOnly) ContentScale.Fit else ContentScale.Crop,
            )
        }
        // Player IMMER rendern (ausser kein VideoUrl), pausieren wenn nicht aktiv
        val player: ExoPlayer? =
            if (videoUrl.isNotBlank()) {
                val context = LocalContext.current
                // There is one lease per clip and source. A source change drops the old lease, and
                // Compose calls onForgotten on it because it is a RememberObserver.
                val playerLease: RememberObserver =
                    remember(clip.id, videoUrl) {
                        if (pool != null) {
                            ClipPlayerPool.Leihe(pool, videoUrl)
                        } else {
                            // Without a pool the page owns its player: looping, muted, prepared,
                            // but not started.
                            val p = ExoPlayer.Builder(context).build()
                            p.setMediaItem(MediaItem.fromUri(videoUrl))
                            p.repeatMode = Player.REPEAT_MODE_ONE
                            p.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                            p.volume = 0f  // Stumm beim Laden
                            p.prepare()
                            // Kein playWhenReady hier — LaunchedEffect übernimmt Play
                            EigenerPlayer(p)
                        }
                    }
                val exoPlayer =
                    remember(playerLease) {
                        val leased =
                            when (playerLease) {
                                is ClipPlayerPool.Leihe -> playerLease.player
                                is EigenerPlayer -> playerLease.player
                                else -> throw IllegalStateException("unbekannte Leihe")
                            }
                        leased.apply {
                            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                            // Starts with the current play decision, so a reused pooled player
                            // neither keeps playing nor waits for the effects below.
                            playWhenReady = abspielen
                        }
                    }
                AppTonMelder(player = exoPlayer)

                // Meldet das erste Bild und wechselt bei Fehlern zur naechsten Quelle.
                val playerListener =
                    remember(exoPlayer, videoUrl, candidateKey) {
                        object : Player.Listener {
                            override fun onRenderedFirstFrame() {
                                isReady = true
                            }

                            override fun onPlaybackStateChanged(playbackState: Int) {
                                // The listener is remembered across recompositions, so it reads
                                // the current play decision through shouldPlayState instead of a
                                // captured abspielen.
                                if (playbackState == Player.STATE_READY && shouldPlayState.value) {
                                    exoPlayer.play()
                                }
                            }

                            /**
                             * Falls back to the next candidate source. The new index gives a new
                             * videoUrl and therefore a new lease. On the last candidate the error
                             * is left as it is and nothing further is tried.
                             */
                            override fun onPlayerError(error: PlaybackException) {
                                if (candidateIndex < candidates.lastIndex) {
                                    candidateIndex++
                                }
                            }
                        }
                    }

                // Keyed on isActive, so the listener is re-attached and playWhenReady is
                // re-applied on every page switch. The isActive read in onDispose is the value
                // this effect started with. So isReady is cleared when an inactive page is
                // disposed or becomes active again.
                DisposableEffect(exoPlayer, playerListener, videoUrl, isActive) {
                    exoPlayer.addListener(playerListener)
                    exoPlayer.playWhenReady = abspielen
                    onDispose {
                        exoPlayer.removeListener(playerListener)
                        if (!isActive) isReady = false
                    }
                }

                // Lautstaerke folgt dem Stumm-Schalter.
                LaunchedEffect(isMuted) {
                    try {
                        exoPlayer.volume = if (isMuted) 0f else 1f
                    } catch (e: Exception) {
                        // Fehler am Player werden ignoriert.
                    }
                }

                // Doppelte Geschwindigkeit beim Gedrueckthalten.
                LaunchedEffect(exoPlayer, schnell) {
                    try {
                        exoPlayer.setPlaybackSpeed(if (schnell) 2f else 1f)
                    } catch (e: Exception) {
                        // Fehler am Player werden ignoriert.
                    }
                }

                // Play/Pause reagiert sofort auf aktive Seite und Finger/Fast-Forward.
                LaunchedEffect(abspielen, videoUrl) {
                    try {
                        exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                        // An idle player, whether fresh or after an error, must be prepared before
                        // it can play. An ended one is rewound so that play() starts it again.
                        if (exoPlayer.playbackState == Player.STATE_IDLE) exoPlayer.prepare()
                        exoPlayer.playWhenReady = abspielen
                        if (abspielen) {
                            if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekTo(0L)
                            exoPlayer.play()
                        } else {
                            exoPlayer.pause()
                        }
                    } catch (e: Exception) {
                        // Fehler am Player werden ignoriert.
                    }
                }

                // While this page is active the loop never ends by itself. It stops only when a
                // key changes and the delay is cancelled. Position is sampled every 250 ms, so the
                // remaining-time badge and the timeline lag by at most that much.
                LaunchedEffect(exoPlayer, isActive, videoUrl) {
                    while (isActive) {
                        playbackPositionMs = exoPlayer.currentPosition.coerceAtLeast(0L)
                        val exoDuration = exoPlayer.duration
                        // An unknown duration is reported as a negative value, so only positive
                        // readings replace the last known length.
                        if (exoDuration > 0L) playbackDurationMs = exoDuration
                        delay(250)
                    }
                    // This runs only for an inactive page, where the loop never ran. Resetting to
                    // 0 makes the badge show the full length again.
                    if (!isActive) playbackPositionMs = 0L
                }

                // Player erst sichtbar, wenn bereit.
                AndroidView(
                    factory = { ctx ->
                        PlayerView(ctx).apply {
                            useController = false
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            this.player = exoPlayer
                            setBackgroundColor(android.graphics.Color.BLACK)
                        }
                    },
                    update = { view ->
                        view.player = exoPlayer
                        view.keepScreenOn = abspielen
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .clipToBounds()
                        .alpha(if (isReady) 1f else 0f),
                )
                // The spinner appears only when there is no thumbnail to cover loading.
                if (!isReady && thumbnailUrl.isNullOrBlank()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(0xFF6C63FF), strokeWidth = 3.dp)
                    }
                }
                exoPlayer
            } else {
                // Kein Video — Ladeanzeige nur ohne Vorschaubild
                if (thumbnailUrl.isNullOrBlank()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(0xFF6C63FF), strokeWidth = 3.dp)
                    }
                }
                null
            }

        FeinPostGradients()

        val context = LocalContext.current
        val details = clip.displayUsername?.takeIf { it.isNotBlank() }
        val repostInfo = remember(clip) { clip.repostInfo }
        var liked by remember(clip) { mutableStateOf(clip.isLiked) }
        var saved by remember(clip) { mutableStateOf(clip.isSaved) }
        var reposted by remember(clip) { mutableStateOf(clip.isReposted) }
        var offlineSaved by remember(clip) { mutableStateOf(false) }
        var likeCount by remember(clip) { mutableIntStateOf(clip.likes) }
        // Starts as not following for each user name and is filled from checkFollow in the effect
        // below. A blank name or a missing view model keeps it false.
        var isFollowing by remember(clip.displayUsername) { mutableStateOf(false) }
        var showComments by remember(clip) { mutableStateOf(false) }
        var commentCount by remember(clip) { mutableIntStateOf(clip.commentCount) }
        val followUsername = clip.displayUsername.orEmpty().trim()

        // Eigener Clip → Bearbeiten/Löschen ueber die drei Punkte.
        val ownClip = onManage != null && viewModel != null
        // The three-dot button and the management dialogs appear only when both onManage and
        // viewModel are given.
        var showManageMenu by remember { mutableStateOf(false) }
        var showEditSheet by remember { mutableStateOf(false) }
        var showDeleteConfirm by remember { mutableStateOf(false) }
        var showDeleteTrax by remember { mutableStateOf(false) }
        var isPublic by remember(clip.id, clip.isPublic) { mutableStateOf(clip.isPublic) }
        LaunchedEffect(followUsername) {
            isFollowing =
                if (followUsername.isNotBlank() && viewModel != null) {
                    viewModel.checkFollow(followUsername)
                } else {
                    false
                }
        }
        var doubleTapCount by remember(clip.id) { mutableIntStateOf(0) }
        // Marks a playable video. It also gates tap-to-pause, hold-for-speed, the pause symbol and
        // the timeline.
        val showVolumeButton = videoUrl.isNotBlank() && !clip.isImageOnly
        val showVolumeButtonState = rememberUpdatedState(showVolumeButton)
        val haptic = LocalHapticFeedback.current

        // Unsichtbare Tap-Flaeche
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (showVolumeButton && isActive) {
                        // Gives accessibility services the same pause toggle as a tap.
                        Modifier.semantics {
                            onClick {
                                pausiert = !pausiert
                                true
                            }
                        }
                    } else {
                        Modifier
                    },
                )
                .pointerInput(clip.id) {
                    detectTapGestures(
                        onTap = {
                            if (showVolumeButtonState.value && activeState.value) {
                                pausiert = !pausiert
                            }
                        },
                        onDoubleTap = {
                            doubleTapCount++
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            if (!liked) {
                                // A double tap only ever likes, never unlikes. The heart animation
                                // counter still rises on every double tap.
                                liked = true
                                likeCount++
                                viewModel?.afterLikeChanged(clip.id, true)
                            }
                        },
                        onLongPress = {
                            if (showVolumeButtonState.value && activeState.value) {
                                // Fast-forward starts only on the active page of a video. The
                                // onPress handler clears it on any release or cancelled press.
                                schnell = true
                            }
                        },
                        onPress = {
                            tryAwaitRelease()
                            schnell = false
                        },
                    )
                },
        )
        FeinDoppeltippHerz(doubleTapCount, Modifier.align(Alignment.Center))
        if (showVolumeButton) {
            FeinVideoPauseSymbol(pausiert && !schnell, Modifier.align(Alignment.Center))
        }
        if (showVolumeButton && schnell) {
            FeinSchnellBadge(
                Modifier
                    .align(Alignment.Center)
                    .offset(y = FeinSchnellBadgeOffset),
            )
        }

        if (videoUrl.isNotBlank()) {
            WBFeinIconButton(
                icon = if (isMuted) Icons.AutoMirrored.Outlined.VolumeOff else Icons.AutoMirrored.Outlined.VolumeUp,
                description = if (isMuted) {
                    stringResource(R.string.clipsfeed_sound_on)
                } else {
                    stringResource(R.string.clipsfeed_sound_off)
                },
                onClick = { isMuted = !isMuted },
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(start = 8.dp, top = ClipsHeadRowHeight),
                minSize = WBFein.hitRail,
            )
        }

        // Restlaufzeit oben rechts.
        val durationMs = maxOf(clip.duration.coerceAtLeast(0) * 1000L, playbackDurationMs)
        if (!clip.isImageOnly && durationMs > 0L) {
            // Inactive pages show the full length instead of a stale remaining time.
            val remainingMs = if (isActive) (durationMs - playbackPositionMs).coerceAtLeast(0L) else durationMs
            // Rounds up to whole seconds: 14001 ms left shows 15, and 0 ms shows 0.
            val remainingSeconds = ((remainingMs + 999L) / 1000L).toInt().coerceAtLeast(0)
            ClipDurationBadge(
                seconds = remainingSeconds,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = ClipsHeadRowHeight + 13.dp, end = 12.dp)
                    .zIndex(20f),
            )
        }

        // Video pages lift the info block and the action column higher, leaving room for the
        // timeline below them.
        val infoBottom = bottomSafeArea + if (showVolumeButton) ClipsVideoInfoBottom else ClipsInfoBottom
        val original = repostInfo?.original
        FeinPostInfoBlock(
            averageUsername = details,
            absoluteAvatarUrl = clip.absoluteAvatarUrl,
            muted = false,
            premiumTier = clip.premiumTier,
            premiumRole = clip.premiumRole,
            text = feinPostCaption(title = clip.title, description = clip.description),
            metaLine = if (clip.views > 0) AppTexte.s(R.string.clipsfeed_views, WBFein.zahl(clip.views)) else null,
            isFollowing = isFollowing,
            onUsernameClick = { details?.let { onOpenUser?.invoke(it) } },
            onFollowClick = {
                if (followUsername.isNotBlank() && viewModel != null) {
                    // Follow state flips locally before the view model is told.
                    val next = !isFollowing
                    isFollowing = next
                    viewModel.setFollowing(followUsername, next)
                }
            },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .navigationBarsPadding()
                .padding(
                    start = WBFein.feedEdge,
                    end = ClipsInfoEnd,
                    bottom = infoBottom,
                )
                .alpha(if (spulen) 0f else 1f),
            traxLinkId = clip.traxLinkId(),
            repostHeaderText = repostInfo?.headerText,
            onRepostOriginalClick = if (original != null) {
                { openRepostOriginal(context, original) }
            } else {
                null
            },
            markierungen = clip.markierungen,
            onMarkierungClick = if (onOpenUser != null) {
                { name: String -> onOpenUser(name) }
            } else {
                null
            },
        )

        // Rechts unten: Aktionen einzeln direkt am Rand.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .navigationBarsPadding()
                .padding(
                    end = WBFein.feedRailEdge,
                    bottom = infoBottom,
                )
                .alpha(if (spulen) 0f else 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
                WBFeinIconButton(
                    icon = if (liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                    description = if (liked) {
                        stringResource(R.string.clipsfeed_unlike)
                    } else {
                        stringResource(R.string.clipsfeed_like)
                    },
                    onClick = {
                        val next = !liked
                        liked = next
                        likeCount = (likeCount + if (next) 1 else -1).coerceAtLeast(0)
                        viewModel?.afterLikeChanged(clip.id, next)
                    },
                    minSize = WBFein.hitRail,
                    count = WBFein.zahl(likeCount),
                )
                WBFeinIconButton(
                    icon = Icons.Outlined.ChatBubbleOutline,
                    description = stringResource(R.string.clipsfeed_comments),
                    onClick = { showComments = true },
                    minSize = WBFein.hitRail,
                    count = WBFein.zahl(commentCount),
                )
                WBFeinIconButton(
                    icon = Icons.Outlined.Share,
                    description = stringResource(R.string.clipsfeed_share),
                    onClick = { shareClip(clip, details) },
                    minSize = WBFein.hitRail,
                )
                WBFeinIconButton(
                    icon = if (saved) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder,
                    description = if (saved) {
                        stringResource(R.string.clipsfeed_saved_bookmark)
                    } else {
                        stringResource(R.string.clipsfeed_save_bookmark)
                    },
                    onClick = {
                        val next = !saved
                        saved = next
                        viewModel?.afterSaveChanged(clip.id, next)
                    },
                    minSize = WBFein.hitRail,
                )
                WBFeinIconButton(
                    icon = Icons.Outlined.Autorenew,
                    description = if (reposted) stringResource(R.string.clipsfeed_repost_remove) else "Repost",
                    onClick = {
                        val next = !reposted
                        reposted = next
                        viewModel?.afterRepostChanged(clip.id, next)
                    },
                    minSize = WBFein.hitRail,
                    selected = reposted,
                )
                WBFeinIconButton(
                    icon = if (offlineSaved) Icons.Outlined.DownloadDone else Icons.Outlined.Download,
                    description = if (offlineSaved) {
                        stringResource(R.string.clipsfeed_offline_saved)
                    } else {
                        stringResource(R.string.clipsfeed_save_offline)
                    },
                    onClick = {
                        if (!offlineSaved) {
                            // Offline saving is triggered at most once per page state; the button
                            // offers no undo.
                            offlineSaved = true
                            viewModel?.saveOffline(context, clip)
                        }
                    },
                    minSize = WBFein.hitRail,
                )
                WBFeinIconButton(
                    icon = Icons.Outlined.ContentCut,
                    description = "Stitch",
                    onClick = { onStitch() },
                    minSize = WBFein.hitRail,
                )
            // Drei Punkte nur fuer den eigenen Clip.
            if (ownClip) {
                WBFeinIconButton(
                    icon = Icons.Outlined.MoreHoriz,
                    description = stringResource(R.string.clipsfeed_manage_clip),
                    onClick = { showManageMenu = true },
                    minSize = WBFein.hitRail,
                )
            }
        }

        // Timeline nur auf der aktiven Seite mit Video.
        if (showVolumeButton && isActive && durationMs > 0L && player != null) {
            FeinVideoTimeline(
                player,
                durationMs,
                { spulen = it },
                Modifier
                    .align(Alignment.BottomStart)
                    .navigationBarsPadding()
                    .padding(
                        start = WBFein.feedEdge,
                        end = WBFein.feedEdge,
                        bottom = bottomSafeArea + ClipsTimelineBottom,
                    ),
            )
        }

        // Kommentarzeile unten.
        ClipsCommentBar(
            username = viewModel?.myUsername.orEmpty(),
            onClick = { showComments = true },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .navigationBarsPadding()
                .padding(
                    start = WBFein.feedEdge,
                    end = WBFein.feedEdge,
                    bottom = bottomSafeArea + ClipsCommentBarBottom,
                )
                .fillMaxWidth(),
        )

        // Verwaltung des eigenen Clips.
        if (ownClip && viewModel != null && onManage != null) {
            if (showManageMenu) {
                AlertDialog(
                    onDismissRequest = { showManageMenu = false },
                    confirmButton = {},
                    dismissButton = {
                        TextButton(onClick = { showManageMenu = false }) {
                            Text(stringResource(R.string.clipsfeed_cancel))
                        }
                    },
                    title = { Text(stringResource(R.string.clipsfeed_manage_clip)) },
                    text = {
                        Column {
                            TextButton(onClick = {
                                showManageMenu = false
                                showEditSheet = true
                            }) { Text("Bearbeiten") }
                            // Visibility flips locally first and is then sent to the view model.
                            // The edit sheet callback can overwrite it with the saved value.
                            TextButton(onClick = {
                                val next = !isPublic
                                isPublic = next
                                viewModel.setClipPublic(clip.id, next)
                                showManageMenu = false
                            }) { Text(if (isPublic) "Privat stellen" else "Öffentlich stellen") }
                            TextButton(onClick = {
                                showManageMenu = false
                                showDeleteTrax = true
                            }) { Text("Änderung löschen") }
                            TextButton(onClick = {
                                showManageMenu = false
                                showDeleteConfirm = true
                            }) { Text(stringResource(R.string.clipsfeed_clip_delete)) }
                        }
                    },
                )
            }
            if (showEditSheet) {
                ClipEditSheet(
                    clip,
                    viewModel,
                    { showEditSheet = false },
                ) { updated: Clip ->
                    isPublic = updated.isPublic
                }
            }
            // The clip is deleted only through onManage, after this confirmation.
            if (showDeleteConfirm) {
                AlertDialog(
                    onDismissRequest = { showDeleteConfirm = false },
                    title = { Text(stringResource(R.string.clipsfeed_clip_delete)) },
                    text = { Text("Der Clip wird endgültig gelöscht.") },
                    confirmButton = {
                        TextButton(onClick = {
                            showDeleteConfirm = false
                            onManage()
                        }) { Text(stringResource(R.string.clipsfeed_delete), color = MaterialTheme.colorScheme.error) }
                    },
                    dismissButton = {
                        TextButton(onClick = { showDeleteConfirm = false }) {
                            Text(stringResource(R.string.clipsfeed_cancel))
                        }
                    },
                )
            }
            if (showDeleteTrax) {
                AlertDialog(
                    onDismissRequest = { showDeleteTrax = false },
                    title = { Text("Änderung löschen") },
                    text = {
                        Text(
                            "Die Änderung wird gelöscht. Die Anzeigenmarkierungen im Inhalt bleiben bestehen. ",
                        )
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            viewModel.deleteTrax(clip.id)
                            showDeleteTrax = false
                        }) { Text("Ändern löschen", color = MaterialTheme.colorScheme.error) }
                    },
                    dismissButton = { TextButton(onClick = { showDeleteTrax = false }) { Text("Abbrechen") } },
                )
            }
        }

        // Kommentarblatt.
        if (showComments) {
            // Each posted comment raises the local count by one. Opening a user from the sheet
            // closes the sheet first.
            ClipCommentSheet(
                clip.id,
                viewModel,
                { showComments = false },
                { commentCount++ },
            ) { name: String ->
                showComments = false
                onOpenUser?.invoke(name)
            }
        }
    }
}
