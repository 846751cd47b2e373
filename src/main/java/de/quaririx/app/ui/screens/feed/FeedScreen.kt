/*
 * Compose UI for the live-stream feed. FeedScreen hands all rendering to StreamFeedScreen in
 * embedded mode. LiveHeroCard and LiveFeedCard draw a Room as a stack of gradient layers topped by
 * chips, an action rail, an avatar and text, and they pick their colours through the shared
 * categoryColor lookup. SpektakelBannerCard turns the first two faction standings into a score
 * banner with a proportional split bar. The only state is a remembered interaction source in each
 * clickable card, and nothing is shared between the composables.
 */
package de.quaririx.app.ui.screens.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.outlined.ChatBubble
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.FactionStanding
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.screens.watch.StreamFeedScreen

/**
 * Draws nothing of its own: it calls StreamFeedScreen with an empty string and a no-op lambda as
 * the first two arguments, passes onStreamClick through, and sets embedded to true.
 */
@Composable
fun FeedScreen(
    onStreamClick: (String) -> Unit = {},
    onSearchClick: (() -> Unit)? = null,
    vm: FeedViewModel = hiltViewModel(),
) {
    StreamFeedScreen("", {}, onStreamClick, embedded = true)
}

/**
 * Dark translucent pill with an eye icon and a compact viewer count.
 */
@Composable
private fun ViewerChip(count: Int) {
    Row(
        modifier = Modifier.clip(RoundedCornerShape(50)).background(Color.Black.copy(0.45f))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.RemoveRedEye, null, Modifier.size(11.dp), Color.White)
        // Counts from 1000 up are divided by 1000 and shown with one decimal, so 1540 gives 1.54
        // and is shown as "1.5K", while 999 stays "999". String.format uses the default locale, so
        // a German device shows "1,5K".
        Text(
            if (count >= 1000) "${"%.1f".format(count / 1000f)}K" else "$count",
            color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Red pill holding a small white dot and the fixed text "LIVE", with no parameters and no state.
 */
@Composable
private fun LiveChip() {
    Row(
        modifier = Modifier.clip(RoundedCornerShape(50))
            .background(Color(0xFFFF2D55))
            .padding(horizontal = 9.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(5.dp).clip(CircleShape).background(Color.White))
        Text("LIVE", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Circle of size dp filled with a radial gradient from the accent colour to dark navy, with a
 * translucent accent border around it.
 */
@Composable
private fun GlowAvatar(room: Room, size: Int, color: Color) {
    Box(
        modifier = Modifier.size(size.dp).clip(CircleShape)
            .background(
                Brush.radialGradient(listOf(color.copy(0.45f), Color(0xFF0B1630)))
            )
            .border(1.5.dp, color.copy(0.65f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // When an avatar URL exists, AvatarImage draws inside the gradient circle. Otherwise the
        // first letter of the display name is shown instead.
        if (room.avatarUrl != null) {
            // firstOrNull with the 'U' fallback keeps an empty display name from throwing when the
            // initial is taken.
            AvatarImage(room.avatarUrl, Modifier, size.dp, room.effectiveDisplayName.firstOrNull() ?: 'U', room.avatarColor, room.isLive)
        } else {
            // Font size scales with the circle. Size 46 gives 46 × 0.37 = 17.02sp. An empty name
            // makes take(1) return "", so no letter is drawn.
            Text(room.effectiveDisplayName.take(1).uppercase(), color = Color.White, fontSize = (size * 0.37f).sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Icon stacked over an optional label. Both cards use it for their right-hand action rail.
 */
@Composable
private fun FeedAction(
    icon: ImageVector,
    label: String,
    color: Color,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(icon, null, Modifier.size(22.dp), color)
        // An empty label drops the Text entirely, so the column holds only the icon. LiveFeedCard
        // uses this for its share action.
        if (label.isNotEmpty()) {
            Text(label, color = Color.White.copy(0.78f), fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Maps a category key to a pair of accent and base colours. Any unlisted or unexpected key falls
 * through to the blue pair. The cards use the first colour for the gradient start, the glow, the
 * avatar and the category label, and the second as the gradient's middle stop.
 */
private fun categoryColor(category: String): Pair<Color, Color> = when (category) {
    "battle"  -> Color(0xFFFF5E7A) to Color(0xFF8B0000)
    "fsk18"   -> Color(0xFF8951FF) to Color(0xFF1A0055)
    "sport"   -> Color(0xFF3CE6A8) to Color(0xFF004433)
    "cooking" -> Color(0xFFFF9F1C) to Color(0xFF553300)
    else      -> Color(0xFF1BA1FF) to Color(0xFF003388)
}

// ─── LiveHeroCard ─────────────────────────────────────────────────────────────

@Composable
fun LiveHeroCard(room: Room, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Destructures the pair in order, so the first colour becomes the accent and the second the
    // base.
    val (accentColor, baseColor) = categoryColor(room.category)
    // Remembered so clickable gets the same interaction source on every recomposition. Passing
    // indication null below means taps show no ripple.
    val ix = remember { MutableInteractionSource() }
    // Children of a Box draw in declaration order, each one over the last. The base gradient,
    // glow, bottom scrim and border come first, then the chips, rail and info. The clip makes
    // every layer, including the glow offset past the corner, follow the 26dp rounded shape.
    Box(
        modifier = modifier.fillMaxWidth().height(360.dp)
            .clip(RoundedCornerShape(26.dp)).clickable(ix, null, onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Box(Modifier.fillMaxSize().background(Brush.linearGradient(listOf(accentColor.copy(0.6f), baseColor, Color(0xFF04070E)))))
        // The 280dp glow is shifted 50dp right and 30dp up from the top-right corner, so only part
        // of it shows inside the clipped card.
        Box(Modifier.size(280.dp).align(Alignment.TopEnd).offset(50.dp, (-30).dp)
            .background(Brush.radialGradient(listOf(accentColor.copy(0.22f), Color.Transparent))))
        // Scrim over the bottom 65% of the height. It fades to 88% black so the white name and
        // title stay readable over bright accent colours.
        Box(Modifier.fillMaxWidth().fillMaxHeight(0.65f).align(Alignment.BottomCenter)
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(0.88f)))))
        // Drawn as its own full-size layer after the gradients, so the thin border sits above them
        // and follows the same 26dp corners.
        Box(Modifier.fillMaxSize().border(1.dp, Color.White.copy(0.1f), RoundedCornerShape(26.dp)))

        Row(Modifier.align(Alignment.TopStart).padding(14.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Live marker and viewer count sit side by side in the top-left corner.
            LiveChip(); ViewerChip(room.viewerCount)
        }

        // Right action rail
        Column(
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(22.dp)
        ) {
            // Likes are shown as the raw number, without the K formatting that ViewerChip applies
            // to viewers.
            FeedAction(Icons.Filled.Favorite, "${room.likes}", Color(0xFFFF2D55))
            FeedAction(Icons.Outlined.ChatBubble, "Chat", wbTextSecondary)
            FeedAction(Icons.Outlined.Share, stringResource(R.string.feedscr_share), wbTextSecondary)
        }

        // Bottom info
        Row(
            modifier = Modifier.align(Alignment.BottomStart).padding(16.dp).padding(end = 64.dp),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            GlowAvatar(room, 46, accentColor)
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(room.effectiveDisplayName, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    // The verified badge appears only for verified rooms, next to the name.
                    if (room.isVerified) Icon(Icons.Filled.Verified, null, Modifier.size(14.dp), wbNeonBlue)
                }
                // A null title falls back to "Live Stream". Long titles are cut to one line with
                // an ellipsis.
                Text(room.title ?: "Live Stream", color = Color.White.copy(0.78f), fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // Copied to a local val so the null and blank check can smart-cast it. Empty or
                // whitespace-only labels are hidden.
                val categoryLabel = room.displayCategoryLabel
                if (!categoryLabel.isNullOrBlank()) {
                    Text(categoryLabel, color = accentColor, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

// ─── LiveFeedCard ──────────────────────────────────────────────────────────────

@Composable
fun LiveFeedCard(room: Room, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Compact variant of LiveHeroCard, 210dp tall with 22dp corners. It has no corner glow, a 38dp
    // avatar, only like and share actions, and no verified badge or category line.
    val (accentColor, baseColor) = categoryColor(room.category)
    val ix = remember { MutableInteractionSource() }
    Box(
        modifier = modifier.fillMaxWidth().height(210.dp)
            .clip(RoundedCornerShape(22.dp)).clickable(ix, null, onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Box(Modifier.fillMaxSize().background(Brush.linearGradient(listOf(accentColor.copy(0.5f), baseColor, Color(0xFF04070E)))))
        // Scrim covering the bottom 60% and reaching 82% black, slightly weaker than the hero
        // card's scrim.
        Box(Modifier.fillMaxWidth().fillMaxHeight(0.6f).align(Alignment.BottomCenter)
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(0.82f)))))
        Box(Modifier.fillMaxSize().border(1.dp, Color.White.copy(0.08f), RoundedCornerShape(22.dp)))

        Row(Modifier.align(Alignment.TopStart).padding(12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            LiveChip(); ViewerChip(room.viewerCount)
        }

        Column(
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            FeedAction(Icons.Filled.Favorite, "${room.likes}", Color(0xFFFF2D55))
            // The empty label makes FeedAction show only the share icon.
            FeedAction(Icons.Outlined.Share, "", wbTextSecondary)
        }

        Row(
            modifier = Modifier.align(Alignment.BottomStart).padding(12.dp).padding(end = 52.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            GlowAvatar(room, 38, accentColor)
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(room.effectiveDisplayName, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                // A null title falls back to the shorter "Live".
                Text(room.title ?: "Live", color = Color.White.copy(0.68f), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

// ─── SpektakelBannerCard ───────────────────────────────────────────────────────

@Composable
fun SpektakelBannerCard(
    standings: List<FactionStanding>,
    isLiveFriday: Boolean,
    onClick: () -> Unit = {}
) {
    // Needs at least two standings. With fewer, the banner renders nothing, and any entries past
    // the second are ignored.
    if (standings.size < 2) return
    val faction1 = standings[0]
    val faction2 = standings[1]
    val total = faction1.score + faction2.score
    // Faction one's share of the combined score drives the split bar. Scores 30 and 10 give 30 /
    // 40 = 0.75. A total of zero gives an even 0.5.
    val progress = if (total > 0) faction1.score.toFloat() / total.toFloat() else 0.5f
    // A live Friday switches the border to red. Otherwise it is blue, and the glow colour follows
    // the same switch.
    val strokeColor = if (isLiveFriday) Color(0xFFFF2D55) else Color(0xFF00A8FF)
    val glowColor = if (isLiveFriday) Color(0xFFFF2D55).copy(alpha = 0.3f) else Color(0xFF00A8FF).copy(alpha = 0.2f)

    val gradStart = Color(0xFF1A1A2E).copy(alpha = 0.8f)
    val gradEnd = Color(0xFF0F0F1F)
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. The first padding is outer spacing, so it sits outside the
    // clip, border and click area. The last padding insets the content, leaving 100 − 24 − 32 =
    // 44dp of height for the row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .border(2.dp, strokeColor, RoundedCornerShape(16.dp))
            .background(
                Brush.linearGradient(
                    listOf(gradStart, gradEnd),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                )
            )
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left Section
            Column(
                modifier = Modifier.weight(0.25f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text("⚔️", fontSize = 20.sp)
                Text(
                    "FRAKTIONSKRIEG",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The live state shows a red dot with "LIVE". Otherwise a schedule string resource
                // is shown in grey.
                if (isLiveFriday) {
                    Row(
                        modifier = Modifier.padding(top = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.size(6.dp).clip(CircleShape).background(Color(0xFFFF2D55)))
                        Text("LIVE", color = Color(0xFFFF2D55), fontSize = 9.sp, fontWeight = FontWeight.Bold)
                    }
                } else {
                    Text(stringResource(R.string.feedscr_friday_time), color = Color(0xFF9CA3AF), fontSize = 9.sp)
                }
            }

            // Middle Section
            Column(
                modifier = Modifier.weight(0.5f).fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Scores row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Faction one shows its emoji before its score, and faction two below the bar
                    // is reversed, with the score first.
                    Text(faction1.emoji, fontSize = 14.sp)
                    Text(faction1.score.toString(), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
                // Split bar; a zero share draws no segment
                Box(
                    modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp))
                        .background(Color(0xFF1A1A2E)).padding(2.dp)
                ) {
                    Row(modifier = Modifier.fillMaxSize()) {
                        // Modifier.weight rejects a value of zero, so each segment is added only
                        // when its share is positive. At a progress of 0.75 the blue segment takes
                        // 0.75 and the pink 0.25. At a progress of 1 only the blue segment is
                        // drawn.
                        if (progress > 0f) {
                            Box(Modifier.fillMaxHeight().weight(progress).clip(RoundedCornerShape(2.dp)).background(Color(0xFF00A8FF)))
                        }
                        if (progress < 1f) {
                            Box(Modifier.fillMaxHeight().weight(1f - progress).clip(RoundedCornerShape(2.dp)).background(Color(0xFFFF6B9D)))
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(faction2.score.toString(), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    Text(faction2.emoji, fontSize = 14.sp)
                }
            }

            // Right Section
            Column(
                modifier = Modifier.weight(0.25f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                // Fixed two-line call-to-action text chosen by the live flag. textAlign End keeps
                // it flush right above the chevron.
                Text(
                    if (isLiveFriday) "LIVE\nANSEHEN" else "JETZT\nBEITRETEN",
                    color = Color(0xFF00A8FF),
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    lineHeight = 11.sp
                )
                Icon(Icons.Filled.ChevronRight, null, Modifier.size(16.dp).padding(top = 4.dp), Color(0xFF00A8FF))
            }
        }
    }
}
