/*
 * Renders the sections of a public profile page as stateless composables that take model data and
 * hand taps back through callbacks such as onOpen, onLiveClick and onOpenUniverse. Counts pass
 * through formatStatNum, which the level row, the top clips and the media tile all use.
 * readableProfileColor checks a profile colour's contrast against a background, and
 * memberSinceLabel turns a timestamp into a German month-and-year label. The two intent helpers
 * add FLAG_ACTIVITY_NEW_TASK, so any Context, not only an Activity, can start the browser or the
 * share chooser.
 */
package de.quaririx.app.ui.screens.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.ProfileCard
import de.quaririx.app.data.model.ProfileCommunity
import de.quaririx.app.data.model.ProfileGame
import de.quaririx.app.data.model.ProfileLevel
import de.quaririx.app.data.model.ProfileLink
import de.quaririx.app.data.model.ProfileLive
import de.quaririx.app.data.model.ProfileNextStream
import de.quaririx.app.data.model.ProfileTrax
import de.quaririx.app.data.model.ProfileUniverse
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

// Sections of the public profile page: counts, level, live, links, games, universe, top clips,
// and the small helpers the page and its media tiles use.

/** 999 stays as is, 1 200 becomes "1.2K", 3 400 000 becomes "3.4M". */
internal fun formatStatNum(n: Int): String = when {
    // The switch to millions happens at 999 950 rather than 1 000 000. 999 950 / 1 000 = 999.95
    // would round to "1000.0K" and show as "1000K", so it becomes "1.0M" and then "1M" instead.
    // 999 949 still gives "999.9K".
    n >= 999_950 -> String.format(Locale.US, "%.1fM", n / 1_000_000.0).replace(".0M", "M")
    // Locale.US fixes the decimal point, so the ".0K" and ".0M" replacements match. Under a comma
    // locale they would miss "1,0K". Values below 1 000, including zero and negatives, fall
    // through to plain toString.
    n >= 1_000 -> String.format(Locale.US, "%.1fK", n / 1_000.0).replace(".0K", "K")
    else -> n.toString()
}

/**
 * Keeps [color] when it stands out from [background]; a colour too close in brightness gives
 * [fallback] instead.
 */
internal fun readableProfileColor(color: Color, background: Color, fallback: Color): Color =
    if (kotlin.math.abs(color.luminance() - background.luminance()) < 0.2f) fallback else color

/** The same for a colour string such as "#FF8800"; null or unparsable gives [fallback]. */
internal fun readableProfileColor(color: String?, background: Color, fallback: Color): Color {
    // A null or blank string returns fallback without parsing. parseColor throws on an unknown
    // format, and runCatching turns that into null, which also returns fallback.
    val parsed = color?.takeIf { it.isNotBlank() }?.let {
        runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull()
    } ?: return fallback
    // The contrast test compares relative luminance, which ranges from 0 to 1, and a difference
    // under 0.2 gives fallback. Black on black differs by 0 and gives fallback, while white on
    // black differs by 1 and keeps the colour.
    return readableProfileColor(parsed, background, fallback)
}

/** "2024-03-05…" → "März 2024"; null, blank or unparsable gives null. */
internal fun memberSinceLabel(raw: String?): String? {
    // Surrounding whitespace is trimmed first, so a value that is only spaces counts as blank and
    // yields null.
    val text = raw?.trim()?.takeIf { it.isNotBlank() } ?: return null
    // A full timestamp with an offset is tried first and keeps the date as written in that offset.
    // Failing that, the first ten characters are read as a plain ISO date, so "2024-03-05 10:00"
    // still parses through "2024-03-05".
    val datum = runCatching { OffsetDateTime.parse(text).toLocalDate() }.getOrNull()
        ?: runCatching { LocalDate.parse(text.take(10)) }.getOrNull()
        ?: return null
    // The month name is always German, whatever the device locale, and "MMMM" gives the full month
    // name rather than an abbreviation.
    return datum.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.GERMANY))
}

/**
 * Opens an https URL in the browser. Other schemes are refused; false when the URL was refused or
 * no app could open it.
 */
internal fun openHttpsInBrowser(context: Context, url: String): Boolean {
    val uri = runCatching { Uri.parse(url.trim()) }.getOrNull() ?: return false
    // A missing scheme also fails this check, because the nullable equals returns false for null.
    // A URL without a host, such as "https:" followed by a path only, is refused as well.
    if (!uri.scheme.equals("https", ignoreCase = true) || uri.host.isNullOrBlank()) return false
    // Only ActivityNotFoundException is turned into false. Any other exception from startActivity
    // reaches the caller.
    return try {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the browser.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (_: ActivityNotFoundException) {
        false
    }
}

/** Shares the profile link (card URL, else the public profile page) with the name. */
internal fun showShare(context: Context, profile: PublicProfile, card: ProfileCard) {
    // A blank card URL is treated like a missing one. The fallback encodes the username, so
    // characters such as spaces or slashes cannot break the path.
    val url = card.profileUrl?.takeIf { it.isNotBlank() }
        ?: "https://portal.example/@${Uri.encode(profile.username)}"
    // A blank display name falls back to the username, so the shared text never starts with an
    // empty line.
    val name = profile.displayName?.takeIf { it.isNotBlank() } ?: profile.username
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        // The shared text is the name, a newline, then the URL, as one plain-text extra.
        putExtra(Intent.EXTRA_TEXT, "$name\n$url")
    }
    // The chooser title comes from a string resource. Unlike openHttpsInBrowser, this call catches
    // no exception.
    context.startActivity(
        Intent.createChooser(send, context.getString(R.string.pubprofile_share))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
}

@Composable
internal fun ProfilePrivateNotice() {
    // The first padding sits outside the clipped surface as a margin, and the second sits inside
    // it. Swapping the order would move the 16 dp gap inside the rounded background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(BwSurface)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(Icons.Filled.Lock, contentDescription = null, tint = BwText2, modifier = Modifier.size(18.dp))
        Text("Dieses Profil ist privat.", color = BwText2, fontSize = 13.sp)
    }
}

/** One count column; a locked count shows a lock and does not react to taps. */
@Composable
internal fun ProfileCountItem(
    value: String,
    label: String,
    locked: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The clip comes before clickable, so the ripple stays inside the rounded corners. The column
    // only reacts to taps when a callback is given and the count is not locked.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .then(if (onClick != null && !locked) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 6.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A locked count replaces the value with a lock icon but still shows the label underneath.
        if (locked) {
            Icon(Icons.Filled.Lock, contentDescription = null, tint = BwText2, modifier = Modifier.size(16.dp))
        } else {
            Text(value, color = BwText, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        }
        Text(label, color = BwText2, fontSize = 11.sp)
    }
}

@Composable
internal fun ProfileLevelRow(level: ProfileLevel, achievementCount: Int, credits: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The level and XP chips are always shown. XP is shortened, so 12 500 shows as "12.5K XP".
        LevelChip("⭐ Level ${level.level}")
        LevelChip("${formatStatNum(level.xp)} XP")
        // Achievements and credits appear only when positive, so zero or negative values hide
        // their chip. Credits are shortened with formatStatNum, while the achievement count is
        // shown raw.
        if (achievementCount > 0) LevelChip("🏆 $achievementCount")
        if (credits > 0) LevelChip("💎 ${formatStatNum(credits)}")
    }
}

@Composable
private fun LevelChip(text: String) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(BwSurface)
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        Text(text, color = BwText2, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Live badge with title, or the next planned stream. */
@Composable
internal fun ProfileLiveSection(live: ProfileLive, nextStream: ProfileNextStream?, onLiveClick: () -> Unit) {
    // The red tint and the click handler apply only while live. Otherwise the panel is a plain
    // surface that ignores taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (live.isLive) Color(0xFFFF2D55).copy(alpha = 0.12f) else BwSurface)
            .then(if (live.isLive) Modifier.clickable(onClick = onLiveClick) else Modifier)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // When not live and nextStream is null, neither branch runs, and the padded surface panel
        // is drawn empty.
        if (live.isLive) {
            Text("● LIVE", color = Color(0xFFFF2D55), fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
            live.title?.takeIf { it.isNotBlank() }?.let { Text(it, color = BwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
        } else if (nextStream != null) {
            Text("Nächster Stream", color = BwText2, fontSize = 12.sp)
            Text(nextStream.title, color = BwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            // listOfNotNull drops null parts before joining, so a start time alone shows without a
            // separator. When both parts are null the result is empty and the line is skipped.
            val wann = listOfNotNull(nextStream.startsAtLocal, nextStream.category).joinToString(" · ")
            if (wann.isNotBlank()) Text(wann, color = BwText2, fontSize = 12.sp)
        }
    }
}

/** The card links; a tap asks the view model to resolve and open the link. */
@Composable
internal fun ProfileLinksSection(links: List<ProfileLink>, busy: Boolean, onOpen: (ProfileLink) -> Unit) {
    // While busy, every row is disabled and shows the spinner at once, so only one link can be
    // resolving at a time.
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        links.forEach { link ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(BwSurface)
                    .clickable(enabled = !busy) { onOpen(link) }
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    link.label.ifBlank { link.url.removePrefix("https://") },
                    color = BwText,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                // Advertising links are marked as such.
                if (link.isAd) Text("Werbung", color = BwText2, fontSize = 10.sp)
                if (busy) {
                    Spacer(Modifier.width(6.dp))
                    CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp, color = BwAccent)
                }
            }
        }
    }
}

@Composable
internal fun ProfileTraxHint(trax: ProfileTrax) {
    // Nothing is emitted for zero or negative track counts, so no padding or empty line takes up
    // space.
    if (trax.tracks <= 0) return
    Text(
        "🎵 ${trax.tracks} TraX",
        color = BwText2,
        fontSize = 13.sp,
        modifier = Modifier.padding(horizontal = 16.dp),
    )
}

@Composable
internal fun ProfileGamesSection(games: List<ProfileGame>) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The "Games" header is drawn even when the list is empty.
        Text("Games", color = BwText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        games.forEach { game ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(BwSurface)
                    .padding(10.dp),
            ) {
                // A blank platform is dropped, so only the account shows, without a separator. If
                // the platform is blank and the account is null, the line is empty.
                Text(
                    listOfNotNull(game.platform.takeIf { it.isNotBlank() }, game.account).joinToString(" · "),
                    color = BwText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                if (game.topGames.isNotEmpty()) {
                    Text(game.topGames.joinToString(", "), color = BwText2, fontSize = 12.sp)
                }
            }
        }
    }
}

@Composable
internal fun ProfileUniverseSection(
    universe: ProfileUniverse?,
    communities: List<ProfileCommunity>,
    onOpenUniverse: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The universe card appears only when a universe is set, and the whole card opens it.
        universe?.let { u ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(BwSurface)
                    .clickable(onClick = onOpenUniverse)
                    .padding(12.dp),
            ) {
                Text("🌌 ${u.name}", color = BwText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                u.slogan?.takeIf { it.isNotBlank() }?.let { Text(it, color = BwText2, fontSize = 12.sp) }
                // The member count is shown raw, not shortened like the other counts.
                Text("${u.memberCount} Mitglieder", color = BwText2, fontSize = 12.sp)
            }
        }
        // The community chips are display only and scroll sideways. With no universe and no
        // communities, the column stays empty.
        if (communities.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                communities.forEach { c ->
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .border(1.dp, BwText.copy(alpha = 0.10f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        Text(c.name, color = BwText2, fontSize = 11.sp)
                    }
                }
            }
        }
    }
}

/** The top clips as a horizontal row of previews. */
@Composable
internal fun ProfileTopClipsSection(clips: List<ClipPreview>, onClick: (ClipPreview) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Text(
            "Top-Clips",
            color = BwText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        Spacer(Modifier.height(8.dp))
        // horizontalScroll comes before padding, so the 16 dp inset belongs to the scrolled
        // content. The first and last clips line up with the header, while the row still scrolls
        // edge to edge.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            clips.forEach { clip ->
                Column(Modifier.width(110.dp).clickable { onClick(clip) }) {
                    Box(
                        modifier = Modifier
                            .size(width = 110.dp, height = 150.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(BwSurface),
                    ) {
                        // Without a preview URL, the tile keeps its surface background and only
                        // the view count is drawn.
                        if (clip.previewUrl.isNotBlank()) {
                            AsyncImage(
                                model = clip.previewUrl,
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.size(width = 110.dp, height = 150.dp),
                            )
                        }
                        // This count is declared after the image in the Box, so it draws on top of
                        // the preview.
                        Text(
                            "▶ ${formatStatNum(clip.view_count)}",
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.align(Alignment.BottomStart).padding(4.dp),
                        )
                    }
                    // The 110 dp column width makes a long title end in an ellipsis at the tile's
                    // edge.
                    Text(clip.title, color = BwText2, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/** Followers, following or friends of the profile in a sheet; a tap on a row opens that user. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfilePeopleSheet(people: ProfilePeopleState, onDismiss: () -> Unit, onOpen: (String) -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = BwBackground) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The kinds "followers" and "following" are the same strings
            // PublicProfileOpenPeopleAction passes to openPeople. Any other kind gets the friends
            // title.
            Text(
                when (people.kind) {
                    "followers" -> stringResource(R.string.pubprofile_followers)
                    "following" -> stringResource(R.string.pubprofile_following)
                    else -> stringResource(R.string.pubprofile_friends)
                },
                color = BwText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // Loading, error and users are checked separately, so a spinner, an error text and
            // rows can appear together.
            if (people.loading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = BwAccent)
            }
            people.error?.let { Text(it, color = BwText2, fontSize = 13.sp) }
            // The rows sit in a scrolling Column rather than a lazy list, so every user row is
            // composed at once.
            people.users.forEach { user ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .clickable { onOpen(user.username) }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // An empty username gives 'U' as the avatar letter. Otherwise the letter is
                    // its first character in upper case.
                    AvatarImage(
                        avatarUrl = user.avatar,
                        size = 36.dp,
                        fallbackChar = user.username.firstOrNull()?.uppercaseChar() ?: 'U',
                    )
                    Column(Modifier.weight(1f)) {
                        // A blank display name falls back to the username, which then also appears
                        // in the handle line below.
                        Text(user.displayName?.takeIf { it.isNotBlank() } ?: user.username, color = BwText, fontSize = 14.sp)
                        Text("@${user.username}", color = BwText2, fontSize = 12.sp)
                    }
                }
            }
            // The trailing spacer keeps the last row clear of the sheet's bottom edge when
            // scrolled to the end.
            Spacer(Modifier.height(24.dp))
        }
    }
}

/** Small repost marker on a media tile. */
@Composable
internal fun RepostTileBadge(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its alignment and padding sit outside the clipped dark
    // background. The media tile places the badge at the top end with 4 dp padding.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(Color.Black.copy(alpha = 0.55f))
            .padding(3.dp),
    ) {
        Icon(Icons.Filled.Repeat, contentDescription = null, tint = Color.White, modifier = Modifier.size(12.dp))
    }
}
