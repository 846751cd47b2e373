/*
 * Renders a two-pane tablet screen. The left pane, about 40% of the width, holds a header, event
 * chips, featured-room avatars, filter buttons and a pull-to-refresh room list. The right pane,
 * about 60%, shows details for the room tapped last. Room lists, the active filter and the loading
 * flag come from StreamsViewModel's uiState. The selected room lives only in local remembered
 * state and is never sent to the view model. Tapping a featured avatar or a list row selects a
 * room, and the detail panel's button passes that room to onNavigateToStream.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.Waves
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.screens.wavestream.LiveBadge
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwRunen
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

// StreamsTwoPaneScreen — Tablet-Layout
//
// Linke Seite: Header, Event-Leiste, Stories, Filter und Stream-Liste
// Rechte Seite: Inline Detail-Panel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StreamsTwoPaneScreen(
    onNavigateToStream: (Room) -> Unit = {},
    onNavigateToSearch: () -> Unit = {},
    viewModel: StreamsViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every new uiState, so the featured row, filter
    // highlight, list and refresh spinner all read from one snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // A null value means nothing is selected yet and the right pane shows its placeholder. Plain
    // remember keeps the value across recompositions but not across configuration changes. It
    // holds the Room object itself, so a later list refresh does not update the panel until the
    // user taps again.
    var selectedRoom by remember { mutableStateOf<Room?>(null) }

    // The weights 0.4 and 0.6 share the width left after the fixed 1dp divider. For example, a
    // 1001dp screen gives 400dp to the left pane and 600dp to the right.
    Row(
        modifier = Modifier.fillMaxSize().background(bwBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.Top
    ) {
        // ── Linkes Panel ──────────────────────────────────────────
        Column(
            modifier = Modifier.weight(0.4f).fillMaxSize().padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header-Row
            Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                // Decorative icon, so no contentDescription.
                Icon(
                    Icons.Filled.Waves,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = bwAccent
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    "Streams",
                    color      = bwAccent,
                    fontSize   = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // The weighted spacer takes all free space, which pushes the search button to the
                // end of the header.
                Spacer(Modifier.weight(1f))
                // The button shows only an icon and simply forwards to onNavigateToSearch.
                AktionsKnopf(
                    onClick        = onNavigateToSearch,
                    shape          = RoundedCornerShape(50),
                    colors         = ButtonDefaults.buttonColors(containerColor = bwDanger),
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp)
                ) {
                    Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(18.dp))
                }
            }

            Spacer(Modifier.height(10.dp))
            // Each Triple is the chip's leading text, its label and its label colour, destructured
            // in that order below.
            val events = listOf(
                Triple("\ud83d\udd25", "Trending", bwDanger),
                Triple("\ud83c\udf1f", "Creator Quest", bwGold),
                Triple("\ud83d\udc8e", "Premium Live", bwRunen),
                Triple("\ud83c\udfae", "Gaming", bwAccent)
            )
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keys are built from the index, so they stay unique but only remain stable while
                // this fixed list keeps its order.
                items(events.size, key = { "tps_ev_$it" }) { index ->
                    val (icon, label, color) = events[index]
                    Row(
                        modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(bwCard).clickable {}.padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically
                    ) { Text(icon, fontSize = 14.sp); Text(label, color = color, fontSize = 12.sp, fontWeight = FontWeight.Medium, maxLines = 1) }
                }
            }
            Spacer(Modifier.height(10.dp))

            // Stories-Bar
            val featuredRooms = uiState.featuredRooms
            // With no featured rooms, the whole row and its trailing spacer are skipped, and the
            // filter buttons move up.
            if (featuredRooms.isNotEmpty()) {
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // LazyRow requires unique keys, so featuredRooms must not contain two rooms
                    // with the same id.
                    items(featuredRooms, key = { "tps_story_${it.id}" }) { room ->
                        Column(
                            modifier = Modifier.width(64.dp).clickable { selectedRoom = room },
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // The 60dp circle is filled with a sweep gradient that starts and ends
                            // on bwAccent, so the colours join without a seam. The 2dp padding
                            // shrinks the inner area to 56dp, and its 2dp bwBackground border
                            // separates the visible gradient ring from the 54dp avatar.
                            Box(modifier = Modifier.size(60.dp).clip(CircleShape).background(brush = Brush.sweepGradient(listOf(bwAccent, bwRunen, bwDanger, bwAccent))).padding(2.dp).clip(CircleShape).border(2.dp, bwBackground, CircleShape).clip(CircleShape), contentAlignment = Alignment.Center) {
                                // The fallback is the first character of the display name, or 'W'
                                // when the name is empty.
                                AvatarImage(avatarUrl = room.avatarUrl, size = 54.dp, fallbackChar = room.effectiveDisplayName.firstOrNull() ?: 'W')
                            }
                            // Long names are cut to one line inside the 64dp column.
                            Text(room.effectiveDisplayName, color = bwText, fontSize = 10.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
            }

            // Filter-Pills
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each pair ties a StreamFilter to its label resource. The enum name serves as the
                // item key, which is unique per entry.
                val filters = listOf(
                    StreamFilter.ALL to R.string.streamstwopane_filter_all,
                    StreamFilter.FRIENDS to R.string.streamstwopane_filter_friends,
                    StreamFilter.FOLLOWING to R.string.streamstwopane_filter_following
                )
                // A click calls setFilter. The highlight follows whatever filter uiState reports
                // next, not the click itself.
                items(filters, key = { it.first.name }) { (filter, labelRes) ->
                    AktionsKnopf(
                        onClick = { viewModel.setFilter(filter) },
                        shape   = RoundedCornerShape(14.dp),
                        colors  = ButtonDefaults.buttonColors(
                            containerColor = if (uiState.filter == filter) bwAccent else bwSurface
                        )
                    ) {
                        Text(stringResource(labelRes), fontSize = 13.sp)
                    }
                }
            }
            Spacer(Modifier.height(8.dp))

            // The spinner is tied to uiState.isLoading, so it also appears during loads that were
            // not started by a pull. A pull calls loadRooms.
            PullToRefreshBox(
                isRefreshing = uiState.isLoading,
                onRefresh    = { viewModel.loadRooms() },
                modifier     = Modifier.fillMaxSize()
            ) {
                LazyColumn(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Items have no key and are tracked by position. Tapping a row only selects it
                    // for the right pane and does not navigate.
                    items(uiState.displayedRooms) { room ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(bwCard).clickable { selectedRoom = room }.padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(room.effectiveDisplayName, color = bwText, fontSize = 14.sp, maxLines = 1)
                        }
                    }
                }
            }
        }

        // ── Trennlinie ────────────────────────────────────────────
        Box(modifier = Modifier.width(1.dp).fillMaxSize().background(bwSurface))

        // ── Rechtes Detail-Panel ──────────────────────────────────
        Box(
            modifier = Modifier.weight(0.6f).fillMaxSize().background(bwBackground),
            contentAlignment = Alignment.Center
        ) {
            // Copying the delegated state into a local val allows the non-null smart cast. It also
            // fixes the room captured by the join lambda.
            val room = selectedRoom
            if (room != null) {
                StreamDetailInline(
                    room        = room,
                    onJoinStream = { onNavigateToStream(room) }
                )
            } else {
                // Placeholder shown until the first room is selected.
                Column(
                    horizontalAlignment  = Alignment.CenterHorizontally
                ) {
                    Icon(
                        Icons.Default.PlayCircle,
                        contentDescription = null,
                        modifier           = Modifier.size(64.dp),
                        tint               = bwText2.copy(alpha = 0.3f)
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        stringResource(R.string.streamstwopane_select_stream),
                        color      = bwText2,
                        fontSize   = 18.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        stringResource(R.string.streamstwopane_select_hint),
                        color    = bwText2.copy(alpha = 0.6f),
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}

/**
 * Inline Stream-Detail-Panel für das Tablet-Layout.
 */
@Composable
private fun StreamDetailInline(room: Room, onJoinStream: () -> Unit) {
    // Stacks the avatar, optional live badge, name and @username, the stat pills, an optional
    // title and the join button, all centred. The 32dp padding sits inside the pane's width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Avatar mit Accent-Ring
        Box(contentAlignment = Alignment.Center) {
            // This 96dp ring and the 88dp avatar are centred in the same Box. That leaves 4dp per
            // side, filled by the 3dp gradient border and a 1dp gap.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .border(3.dp, Brush.linearGradient(listOf(bwAccent, bwAccent.copy(alpha = 0.4f))), CircleShape)
            )
            AvatarImage(
                avatarUrl    = room.avatarUrl,
                size         = 88.dp,
                fallbackChar = room.effectiveDisplayName.firstOrNull() ?: 'W'
            )
        }

        // LIVE Badge
        if (room.isLive) {
            // The extra spacing exists only together with the badge, so non-live rooms are not
            // pushed down.
            Spacer(Modifier.height(10.dp))
            LiveBadge()
        }

        Spacer(Modifier.height(16.dp))

        // Name + Username
        Text(
            room.effectiveDisplayName,
            color       = bwText,
            fontSize    = 22.sp,
            fontWeight  = FontWeight.Bold,
        )
        // The username is prefixed with "@" as given. Its text is not checked for being empty.
        Text(
            "@${room.effectiveUsername}",
            color    = bwText2,
            fontSize = 14.sp,
        )

        Spacer(Modifier.height(16.dp))

        // Info-Pills
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            // The viewer pill appears only for live rooms. A spacer follows a pill only when
            // another pill may come after it, so the category pill, always last, has none.
            if (room.isLive) {
                StatsPillInline(
                    { Icon(Icons.Filled.Visibility, contentDescription = null, modifier = Modifier.size(14.dp), tint = bwText2) },
                    stringResource(R.string.streamstwopane_viewers, room.viewerCount)
                )
                Spacer(Modifier.width(8.dp))
            }
            // An empty rating label means the rating pill is left out.
            val ratingText = room.ratingLabel()
            if (ratingText.isNotEmpty()) {
                StatsPillInline(
                    { Icon(Icons.Filled.Star, contentDescription = null, modifier = Modifier.size(14.dp), tint = bwGold) },
                    ratingText
                )
                Spacer(Modifier.width(8.dp))
            }
            // The category pill is shown only when categoryIcon returns non-empty text.
            val catIcon = room.categoryIcon()
            if (catIcon.isNotEmpty()) {
                // The label falls back to the raw category when categoryLabel is null.
                StatsPillInline(
                    { Text(catIcon, fontSize = 12.sp) },
                    room.categoryLabel ?: room.category
                )
            }
        }

        // Titel
        if (!room.title.isNullOrBlank()) {
            // Blank or null titles skip both this spacer and the text.
            Spacer(Modifier.height(16.dp))
            Text(
                room.title,
                color     = bwText2,
                fontSize  = 14.sp,
                modifier  = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        }

        // Fixed gap before the join button.
        Spacer(Modifier.height(32.dp))

        // Beitreten Button
        AktionsKnopf(
            onClick = onJoinStream,
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .height(52.dp),
            shape  = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = bwAccent)
        ) {
            // The button shows only an icon. Its width is 70% of the column's inner width, for
            // example 70% of 536dp (a 600dp pane minus 2×32dp padding) is 375.2dp.
            Icon(Icons.Filled.PlayArrow, contentDescription = null)
        }
    }
}

/**
 * Eigener Kompakt-Pill für das Inline-Panel.
 */
@Composable
private fun StatsPillInline(icon: @Composable () -> Unit, label: String) {
    // RoundedCornerShape(50) means 50 percent corners, so both ends of the pill are fully round at
    // any label length.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(bwCard)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's icon slot is drawn inside this Row, so it gets the Row's vertical centring
        // and the 4dp spacing before the label.
        icon()
        Text(
            text = label,
            color = bwText2,
            fontSize = 13.sp
        )
    }
}
