/*
 * Shows a full-screen vertical swipe feed of live rooms, with one page per room and a placeholder
 * with a close button when the list is empty. StreamExplorerScreen owns the pager, the
 * page-indicator dots, the close button and a swipe hint laid over every page. Each page is drawn
 * by StreamExplorerPage, which stacks the room thumbnail, a darkening gradient, a status row, a
 * side action column and a bottom info block. Nearly every tap on a page, including the like and
 * chat buttons, calls onNavigateToWatch for that page's room; only the share button and the
 * double-tap heart do something else.
 */
package de.quaririx.app.ui.screens.streams

import android.content.Intent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SwipeUp
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.Room
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.share.QuariRixShareLinks
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Accent colour shared by the LIVE label, the active indicator dot, the empty-state close text,
 * the avatar plus badge and the double-tap heart.
 */
private val ExplorerRed = Color(0xFFFE2C55)

@Composable
fun StreamExplorerScreen(
    rooms: List<Room>,
    onNavigateToWatch: (Room) -> Unit,
    onClose: () -> Unit
) {
    // Returning early means the pager, the dots and the hint are built only for a non-empty list,
    // so rooms[page] is never read from an empty list.
    if (rooms.isEmpty()) {
        Box(Modifier.fillMaxSize().background(bwBackground), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Default.Sensors, null, Modifier.size(64.dp), Color.White.copy(alpha = 0.3f))
                Spacer(Modifier.height(16.dp)); Text(stringResource(R.string.streamexp_no_live), color = Color.White.copy(alpha = 0.5f), fontSize = 16.sp)
                Spacer(Modifier.height(24.dp))
                TextButton(onClick = onClose) { Text(stringResource(R.string.streamexp_close), color = ExplorerRed, fontWeight = FontWeight.Bold) }
            }
        }
        return
    }
    // Pages index rooms directly, so the count that RoomPageCount gives must not exceed
    // rooms.size.
    val pagerState = rememberPagerState(pageCount = RoomPageCount(rooms, 1))
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        // Only the page equal to currentPage gets isActive = true, and each page's watch callback
        // captures its own rooms[page].
        VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            StreamExplorerPage(room = rooms[page], isActive = pagerState.currentPage == page, onNavigateToWatch = { onNavigateToWatch(rooms[page]) }, onClose = onClose)
        }
        // Shows at most 8 dots; the current page gets a larger red dot. With 12 rooms and
        // currentPage 10, all 8 dots stay small and white, because no index matches.
        Column(Modifier.align(Alignment.CenterEnd).padding(end = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            repeat(minOf(rooms.size, 8)) { index ->
                Box(Modifier.size(if (pagerState.currentPage == index) 8.dp else 5.dp).clip(CircleShape).background(if (pagerState.currentPage == index) ExplorerRed else Color.White.copy(alpha = 0.35f)))
            }
        }
        // This is declared after the pager, so it draws on top of the pages and takes taps in its
        // 36 dp circle before the page below does.
        Box(Modifier.statusBarsPadding().padding(12.dp).size(36.dp).clip(CircleShape).background(Color(0x66000000)).clickable(onClick = onClose).align(Alignment.TopStart), contentAlignment = Alignment.Center) {
            Icon(Icons.Default.Close, null, Modifier.size(18.dp), Color.White)
        }
        // The hint state lives as long as this screen stays in composition, so the hint appears
        // once per visit rather than on every page change.
        var showHint by remember { mutableStateOf(true) }
        if (showHint) {
            // Keyed on Unit, so the 2 second timer starts once when the hint first enters
            // composition and is not restarted by recomposition.
            LaunchedEffect(Unit) { delay(2000); showHint = false }
            val hintAlpha by animateFloatAsState(if (showHint) 1f else 0f, animationSpec = tween(500))
            Column(Modifier.align(Alignment.Center).alpha(hintAlpha), horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Default.SwipeUp, null, Modifier.size(32.dp), Color.White); Text(stringResource(R.string.streamexp_swipe_hint), color = Color.White, fontSize = 13.sp)
            }
        }
    }
}

@Composable
internal fun StreamExplorerPage(room: Room, isActive: Boolean, onNavigateToWatch: () -> Unit, onClose: () -> Unit) {
    // The like state belongs to this page alone and is never stored; it only drives the short
    // heart animation.
    var isLiked by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Double-tap like animation
    val doubleTapScale = animateFloatAsState(if (isLiked) 1.4f else 1f, animationSpec = tween(150))
    val context = LocalContext.current
    // With detectTapGestures handling both callbacks, a single tap fires onTap only after the
    // double-tap timeout runs out, so double-tapping likes without also opening the room.
    Box(Modifier.fillMaxSize().background(Color.Black).pointerInput(Unit) {
        detectTapGestures(
            onDoubleTap = { isLiked = true; scope.launch { delay(300); isLiked = false } },
            onTap = { onNavigateToWatch() }
        )
    }, contentAlignment = Alignment.TopStart) {
        // The thumbnail is looked up by the room's effectiveUsername; while it loads and when it
        // fails, a plain bwCard box fills the page instead.
        SubcomposeAsyncImage(
            model = "https://streams.example/api/stream/thumbnail/${room.effectiveUsername}",
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            loading = { Box(Modifier.fillMaxSize().background(bwCard)) },
            error = { Box(Modifier.fillMaxSize().background(bwCard)) },
            contentScale = ContentScale.Crop
        )
        // Gradient stops: 30% black at the top, clear through the middle, and 75% black at the
        // bottom, so the status row and bottom text stay readable over bright thumbnails.
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.3f), Color.Transparent, Color.Transparent, Color.Black.copy(alpha = 0.75f)))))
        // The 60 dp side padding keeps the row clear of the 36 dp close button, which sits 12 dp
        // in from the top-left.
        Row(modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 60.dp, vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // DJ rooms show the DJ badge instead of the red LIVE label.
            if (room.isDj) {
                de.quaririx.app.ui.components.DjLiveAbzeichen()
            } else {
                Box(Modifier.clip(RoundedCornerShape(4.dp)).background(ExplorerRed).padding(horizontal = 8.dp, vertical = 3.dp)) {
                    Text("● LIVE", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Default.RemoveRedEye, null, Modifier.size(14.dp), Color.White); Spacer(Modifier.width(4.dp)); Text(formatViewerCount(room.viewerCount), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
        }
        Column(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 12.dp, bottom = 80.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(20.dp)) {
            // Tapping the avatar opens the room; if the display name is empty, the fallback letter
            // is 'S'.
            Box(modifier = Modifier.size(48.dp).clip(CircleShape).background(bwCard).clickable { onNavigateToWatch() }) {
                de.quaririx.app.ui.components.AvatarImage(avatarUrl = room.avatarUrl, size = 48.dp, fallbackChar = room.effectiveDisplayName.firstOrNull() ?: 'S', ringColorHex = room.avatarColor, isLive = room.isLive)
                Box(Modifier.size(18.dp).clip(CircleShape).background(ExplorerRed).align(Alignment.BottomCenter), contentAlignment = Alignment.Center) {
                    Icon(Icons.Default.Add, null, Modifier.size(12.dp), Color.White)
                }
            }
            // Shows room.likes in the same K/M form as viewers and grows with the double-tap
            // scale; tapping it opens the room and does not set a like.
            ExplorerActionButton(Icons.Default.FavoriteBorder, formatViewerCount(room.likes), Color.White, doubleTapScale.value) { onNavigateToWatch() }
            ExplorerActionButton(Icons.AutoMirrored.Filled.Chat, "Chat", onClick = onNavigateToWatch)
            // Sends the room's live link as plain text through the system chooser, using this
            // page's context to start the activity.
            ExplorerActionButton(Icons.Default.Share, stringResource(R.string.streamexp_share), onClick = {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, AppTexte.s(R.string.streamexp_share_text, QuariRixShareLinks.live(room.effectiveUsername)))
                }; context.startActivity(Intent.createChooser(intent, AppTexte.s(R.string.streamexp_share_stream)))
            })
        }
        // The 80 dp end padding keeps the text clear of the action column on the right.
        Column(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).navigationBarsPadding().padding(start = 16.dp, end = 80.dp, bottom = 16.dp), horizontalAlignment = Alignment.Start) {
            Text(room.effectiveUsername, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(4.dp))
            // The title is shown only when it is non-null and not blank; that check lets the title
            // be passed to Text as a non-null String.
            if (!room.title.isNullOrBlank()) { Text(room.title, color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis); Spacer(Modifier.height(8.dp)) }
            // The category is hidden when null, blank or "normal"; otherwise its first letter is
            // capitalised, so "music" becomes "Music".
            if (!room.category.isNullOrBlank() && room.category != "normal") { Box(Modifier.clip(RoundedCornerShape(20.dp)).background(Color.White.copy(alpha = 0.15f)).padding(horizontal = 10.dp, vertical = 4.dp)) { Text(room.category.replaceFirstChar { it.uppercase() }, color = Color.White, fontSize = 11.sp) }; Spacer(Modifier.width(12.dp)) }
            // A transparent, square-cornered 42 dp button with no content and no padding, whose
            // click opens the room.
            AktionsKnopf(
                onClick = onNavigateToWatch,
                modifier = Modifier.height(42.dp),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues()
            ) {}
        }
        // Double-tap heart animation
        if (isLiked) {
            // Size is 80 dp times the scale and alpha is the scale minus 1, so at full scale 1.4
            // the heart is 112 dp at 0.4 alpha, and it fades to 0 as the scale returns to 1.
            Icon(
                Icons.Default.Favorite, null,
                Modifier.align(Alignment.Center).size((80 * doubleTapScale.value).dp).alpha(doubleTapScale.value - 1f),
                ExplorerRed
            )
        }
    }
}

/**
 * A clickable icon over a small label; scale multiplies the 28 dp icon size, so 1.4 gives about
 * 39.2 dp, and tint colours only the icon.
 */
@Composable
private fun ExplorerActionButton(icon: ImageVector, label: String, tint: Color = Color.White, scale: Float = 1f, onClick: () -> Unit) {
    Column(modifier = Modifier.clickable { onClick() }, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, null, Modifier.size((28 * scale).dp), tint)
        Spacer(Modifier.height(3.dp))
        Text(label, color = Color.White, fontSize = 11.sp)
    }
}

/**
 * Integer division truncates instead of rounding: 1_999 gives "1K", 2_500_000 gives "2M", and 999
 * stays "999". Negative counts fall through to plain toString.
 */
private fun formatViewerCount(count: Int): String = when {
    count >= 1_000_000 -> "${count / 1_000_000}M"
    count >= 1_000 -> "${count / 1_000}K"
    else -> count.toString()
}
