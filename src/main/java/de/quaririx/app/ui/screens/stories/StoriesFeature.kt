/*
 * Renders a horizontal strip of story rings and a full-screen viewer that plays the stories of
 * each group. StoryStripBar collects groups and seen ids from StoriesViewModel. It loads them on
 * entry and again whenever the share queue's story counter rises, and shows an add ring that opens
 * the creation flow in story mode. Tapping a group ring stores its index, which opens
 * StoryViewerOverlay. The overlay keeps group and story indices, progress, video length, ended and
 * paused flags in remembered states, hands them to the timer and tap handler, and drives one
 * ExoPlayer while open. advanceStory and goBack step through the same order on MutableState
 * holders, and resolveStoryUrl turns relative media paths into absolute URLs.
 */
package de.quaririx.app.ui.screens.stories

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.quaririx.app.data.model.Story
import de.quaririx.app.data.model.StoryGroup
import de.quaririx.app.ui.erstellen.ErstellenFlow
import de.quaririx.app.ui.erstellen.TeilenModus
import de.quaririx.app.ui.erstellen.TeilenViewModel
import de.quaririx.app.ui.erstellen.TeilenZustand
import kotlinx.coroutines.delay
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Both are in milliseconds: 5,000 ms is the five seconds a photo runs, and VIDEO_MAX_MS, 60,000
 * ms, is the one-minute cap on a video.
 */
private const val IMAGE_MS = 5_000L
private const val VIDEO_MAX_MS = 60_000L
// server() ends a bare host with a slash; resolveStoryUrl adds its own.
private val STORY_BASE get() = de.quaririx.app.data.remote.server("https://stories.example").trimEnd('/')

/**
 * First ring in the strip. While loading is true the click is disabled and a spinner replaces the
 * plus sign, so the creation flow cannot be reopened from here while a story job runs.
 */
@Composable
internal fun AddStoryRing(loading: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .width(72.dp)
            .clickable(enabled = !loading, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.08f)),
            contentAlignment = Alignment.Center,
        ) {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(
                    "＋",
                    color = Color(0xFF6C63FF),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        Text(
            "Deine Story",
            color = Color.White,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
internal fun StoryRing(group: StoryGroup, seen: Boolean, onClick: () -> Unit) {
    // An unseen group gets the violet gradient ring and a fully seen group a faint solid one.
    val ring: Brush =
        if (seen) SolidColor(Color.White.copy(alpha = 0.18f))
        else Brush.linearGradient(listOf(Color(0xFF6C63FF), Color(0xFF9B5CFF)))
    // parseColor throws on a malformed string such as "#12", and that case falls back to the same
    // violet used when avatarColor is null.
    val avatarColor = try {
        Color(android.graphics.Color.parseColor(group.avatarColor ?: "#6C63FF"))
    } catch (_: Throwable) {
        Color(0xFF6C63FF)
    }
    Column(
        modifier = Modifier
            .width(72.dp)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The background is applied before the 3 dp padding, so the ring brush shows as a 3 dp
        // border around the inner avatar circle.
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(ring)
                .padding(3.dp),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(avatarColor.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center,
            ) {
                // Without an avatar URL the first letter of the username is shown; an empty
                // username yields empty text, because take(1) of "" is "".
                if (!group.avatarUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = resolveStoryUrl(group.avatarUrl),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Text(
                        group.username.take(1).uppercase(),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
        Spacer(Modifier.height(4.dp))
        // take(9) cuts before the ellipsis can apply, so "storyteller" shows as "storytell".
        Text(
            group.username.take(9),
            color = Color.White,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun StoryStripBar(
    modifier: Modifier = Modifier,
    viewModel: StoriesViewModel = hiltViewModel(),
) {
    val groups by viewModel.groups.collectAsState()
    val seen by viewModel.seen.collectAsState()

    // Keyed on Unit, so this load runs once each time the strip enters composition.
    LaunchedEffect(Unit) { viewModel.load() }

    val teilen: TeilenViewModel = hiltViewModel()
    val zustand by teilen.warteschlange.zustand.collectAsState()
    // Non-null only while a share job runs, so aktuellerModus is null when idle and the add ring
    // shows its spinner only for story-mode jobs.
    val laeuft = zustand as? TeilenZustand.Laeuft
    val aktuellerModus = laeuft?.auftrag?.modus
    val storiesGeteilt by teilen.warteschlange.storiesGeteilt.collectAsState()
    // Reload the strip once a story upload has finished
    LaunchedEffect(storiesGeteilt) {
        // The > 0 guard skips the initial value of 0, so only a finished upload, not the first
        // composition, causes a second load.
        if (storiesGeteilt > 0) viewModel.load()
    }

    var showCreate by remember { mutableStateOf(false) }
    // Index into groups of the ring that was tapped; null means no viewer is open.
    var selected by remember { mutableStateOf<Int?>(null) }

    if (showCreate) {
        // The lambda clears showCreate, which removes the flow from composition.
        ErstellenFlow({ showCreate = false }, TeilenModus.STORY)
    }

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The fixed key keeps the add ring separate from the group items that follow it.
        item(key = "__add_story") {
            AddStoryRing(
                loading = aktuellerModus == TeilenModus.STORY,
                onClick = { showCreate = true },
            )
        }
        itemsIndexed(groups) { index, group ->
            StoryRing(
                group = group,
                seen = group.allSeen(seen),
                onClick = { selected = index },
            )
        }
    }

    // The viewer is composed only while selected is set, and its onClose clears it again.
    selected?.let { index ->
        StoryViewerOverlay(
            groups = groups,
            startIndex = index,
            onSeen = { id -> viewModel.markSeen(id) },
            onClose = { selected = null },
        )
    }
}

@Composable
fun StoryViewerOverlay(
    groups: List<StoryGroup>,
    startIndex: Int,
    onSeen: (Int) -> Unit,
    onClose: () -> Unit,
) {
    // With an empty list, coerceIn(0, -1) below would throw, so the viewer closes before any state
    // is created.
    if (groups.isEmpty()) {
        onClose()
        return
    }
    // This is remembered, so a later startIndex does not move an open viewer. Out-of-range values
    // are clamped to a valid group.
    // The states are handed to runStoryProgress and handleStoryTaps as they are.
    val groupIndexState = remember { mutableStateOf(startIndex.coerceIn(0, groups.lastIndex)) }
    // The delegates read and write the same state objects passed to the helpers, so index changes
    // made there recompose this viewer. For example, startIndex 7 with three groups opens group 2.
    var groupIndex by groupIndexState
    val storyIndexState = remember { mutableStateOf(0) }
    var storyIndex by storyIndexState
    val progressState = remember { mutableStateOf(0f) }
    var progress by progressState
    val videoDurationState = remember { mutableStateOf(0L) }
    var videoDurationMs by videoDurationState
    val videoEndedState = remember { mutableStateOf(false) }
    var videoEnded by videoEndedState
    val pausedState = remember { mutableStateOf(false) }
    val paused by pausedState

    val group = groups.getOrNull(groupIndex)
    val story: Story? = group?.stories?.getOrNull(storyIndex)
    // getOrNull covers a list that shrinks while the viewer is open and a group with no stories;
    // either case closes the viewer.
    if (group == null || story == null) {
        onClose()
        return
    }

    // Next story in the group, then the next group, otherwise close the viewer
    fun advance() {
        // Example: with two groups and three stories in group 0, storyIndex 2 moves to groupIndex
        // 1, storyIndex 0.
        if (storyIndex + 1 < group.stories.size) {
            storyIndex += 1
        } else if (groupIndex + 1 < groups.size) {
            groupIndex += 1
            storyIndex = 0
        } else {
            onClose()
        }
    }

    // Previous story, or the last story of the previous group
    fun back() {
        if (storyIndex > 0) {
            storyIndex -= 1
        } else if (groupIndex > 0) {
            groupIndex -= 1
            // If the previous group has no stories, the index stays 0, getOrNull then finds no
            // story, and the viewer closes.
            storyIndex = (groups[groupIndex].stories.size - 1).coerceAtLeast(0)
        }
    }

    val context = LocalContext.current
    // remember has no keys, so one player serves every story while the overlay stays composed.
    val exo = remember {
        ExoPlayer.Builder(context).build().apply {
            // With repeat off, a video stops at its end instead of looping.
            repeatMode = Player.REPEAT_MODE_OFF
        }
    }
    DisposableEffect(Unit) {
        // Feeds the timer the real length of the loaded video; the player is released on close.
        val listener = StoryViewerVideoListener(exo, videoDurationState, videoEndedState)
        exo.addListener(listener)
        StoryExoDisposable(exo, listener)
    }

    // Keyed on both indices, so every story shown resets its timer inputs, is reported through
    // onSeen, and reloads the player.
    LaunchedEffect(groupIndex, storyIndex) {
        progress = 0f
        videoDurationMs = 0L
        videoEnded = false
        onSeen(story.id)
        if (story.isVideo) {
            exo.setMediaItem(MediaItem.fromUri(resolveStoryUrl(story.contentUrl)))
            exo.prepare()
            // A story entered while held starts prepared but not playing.
            exo.playWhenReady = !paused
        } else {
            // Stopping and clearing the player for a photo halts the previous video and its sound.
            exo.stop()
            exo.clearMediaItems()
        }
    }
    // Reruns on each pause toggle; for a photo playWhenReady always ends up false.
    LaunchedEffect(paused) {
        exo.playWhenReady = story.isVideo && !paused
    }

    // Each story restarts this timer (frame time): an image runs five seconds, a video its own
    // length up to a minute. While paused, time is skipped and progress holds.
    LaunchedEffect(groupIndex, storyIndex) {
        // This effect has the same keys as the loader above, and LaunchedEffect cancels the old
        // coroutine when they change, so an old story's timer cannot advance the new one.
        runStoryProgress(
            story, pausedState, videoEndedState, group, groups, onClose,
            storyIndexState, groupIndexState, videoDurationState, progressState,
        )
    }

    // With usePlatformDefaultWidth off, the dialog can fill the screen; a back press dismisses it
    // through onClose.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            // The story itself: the video in the viewer's player, or the photo.
            if (story.isVideo) {
                // The factory runs once, attaching the shared player, and useController = false
                // hides the built-in controls.
                AndroidView(
                    factory = { ctx -> PlayerView(ctx).apply { player = exo; useController = false } },
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                AsyncImage(
                    model = resolveStoryUrl(story.contentUrl),
                    contentDescription = story.caption,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
            Column(modifier = Modifier.fillMaxSize().padding(12.dp)) {
                Text(group.username, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(8.dp))
                // The lambda reads progress at draw time, so timer updates redraw the indicator.
                CircularProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth(), color = Color.White)
            }
            // A tap on the left third goes back, elsewhere advances; holding pauses. It is drawn
            // above the header column.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(group, groups) {
                        // The keys restart the gesture coroutine when group or groups change, so
                        // the handler works on the current lists.
                        handleStoryTaps(pausedState, group, groups, storyIndexState, groupIndexState, onClose)
                    },
            )
        }
    }
}

private fun resolveStoryUrl(url: String?): String {
    if (url.isNullOrBlank()) return ""
    if (url.startsWith("http")) return url
    // STORY_BASE is a getter, so the base is recomputed on each call.
    val base = STORY_BASE
    return if (url.startsWith("/")) base + url else "$base/$url"
}

// Next story in the group, then the next group, otherwise close the viewer
internal fun advanceStory(
    group: StoryGroup,
    groups: List<StoryGroup>,
    onClose: () -> Unit,
    segIdx: MutableState<Int>,
    userIdx: MutableState<Int>,
) {
    // segIdx is the story index and userIdx the group index. Writes go through the states, so the
    // composable reading them recomposes. Example: 3 stories at segIdx 2 with a further group
    // gives userIdx + 1, segIdx 0.
    if (segIdx.value + 1 < group.stories.size) {
        segIdx.value += 1
    } else if (userIdx.value + 1 < groups.size) {
        userIdx.value += 1
        segIdx.value = 0
    } else {
        onClose()
    }
}

// Previous story, or the last story of the previous group
internal fun goBack(groups: List<StoryGroup>, segIdx: MutableState<Int>, userIdx: MutableState<Int>) {
    if (segIdx.value > 0) {
        segIdx.value -= 1
    } else if (userIdx.value > 0) {
        userIdx.value -= 1
        // An empty previous group leaves segIdx at 0 instead of -1.
        segIdx.value = (groups[userIdx.value].stories.size - 1).coerceAtLeast(0)
    }
}
