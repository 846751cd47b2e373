/*
 * Renders a scrollable event-week screen from hard-coded sample lists plus one ViewModel stream.
 * GamingWeekScreen builds a single LazyColumn in a fixed order: a banner fed by the ticking
 * countdown from rememberCountdown, a stats block, a leaderboard mapped from the ViewModel's
 * topStreamers, a day-filtered event calendar, a prize list and a collapsible rules card. The
 * schedule, the selected day and the rules flag live in remember state inside GamingWeekScreen.
 * The child composables get plain values and callbacks and change nothing themselves. Joining or
 * leaving an event goes back up through EventCard's onClick, which rebuilds the schedule list, and
 * that in turn refreshes the filtered day events.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.bwTextMut
import kotlinx.coroutines.delay

// ──────────────────────────────────────────────────────────────────────────────
//  Mock data
// ──────────────────────────────────────────────────────────────────────────────

private val mockSchedule = listOf(
    EventSlot("1",  "Montag",     "18:00", AppTexte.s(R.string.gamingweek_ev_opening),  GameEventType.TOURNAMENT, 128, 256),
    EventSlot("2",  "Montag",     "20:00", "Trivia Warm-Up",   GameEventType.TRIVIA,      43, 100),
    EventSlot("3",  "Dienstag",   "17:00", "Speedrun Classic", GameEventType.SPEEDRUN,   22,  50, isLive = true),
    EventSlot("4",  "Dienstag",   "21:00", "Boss Raid: DarkDragon", GameEventType.BOSS_RAID, 89, 150),
    EventSlot("5",  "Mittwoch",   "18:00", "Stream Marathon",  GameEventType.MARATHON,  312, 500),
    EventSlot("6",  "Mittwoch",   "20:30", "Trivia Night #2",  GameEventType.TRIVIA,      67, 100),
    EventSlot("7",  "Donnerstag", "19:00", AppTexte.s(R.string.gamingweek_ev_semis),     GameEventType.TOURNAMENT, 64,  64),
    EventSlot("8",  "Donnerstag", "22:00", "Speedrun: Any%",     GameEventType.SPEEDRUN,   15,  50),
    EventSlot("9",  "Freitag",    "17:00", "Boss Raid: LightGod", GameEventType.BOSS_RAID, 201, 300),
    EventSlot("10", "Freitag",    "20:00", "Stream Marathon XL", GameEventType.MARATHON, 450, 500, isLive = true),
    EventSlot("11", "Samstag",    "16:00", "Grand Finals",     GameEventType.TOURNAMENT, 32,  32),
    EventSlot("12", "Samstag",    "19:00", "Final Trivia",     GameEventType.TRIVIA,      88, 100),
    EventSlot("13", "Sonntag",    "15:00", "Champions Boss Raid", GameEventType.BOSS_RAID, 99, 200),
    EventSlot("14", "Sonntag",    "18:00", AppTexte.s(R.string.gamingweek_ev_closing), GameEventType.MARATHON, 380, 500),
)

private val mockLeaderboard = listOf(
    LeaderboardEntry(1, "LunarWolf",    12480, 8,  "Nord"),
    LeaderboardEntry(2, "StarDust99",   10920, 7,  "Süd"),
    LeaderboardEntry(3, "NeonRider",     9670, 6,  "Ost"),
    LeaderboardEntry(4, "ArcticFox",     8320, 5,  "West"),
    LeaderboardEntry(5, "ThunderBolt",   7750, 5,  "Nord"),
    LeaderboardEntry(6, "CrystalVoid",   6890, 4,  "Süd"),
    LeaderboardEntry(7, "ShadowByte",    6120, 4,  "Ost"),
    LeaderboardEntry(8, "PixelStorm",    5440, 3,  "West"),
    LeaderboardEntry(9, "VoidHunter",    4980, 3,  "Nord"),
    LeaderboardEntry(10,"BlazeStar",     4320, 2,  "Süd"),
)

/**
 * Fixed figures passed to MyStatsSection. The three counters print through toString() and the rank
 * prints as "#42", so editing these values changes the stat cards directly.
 */
internal val myStats = GamingWeekStats(
    eventsJoined  = 3,
    battlesWon    = 2,
    pointsEarned  = 2840,
    currentRank   = 42,
)

/**
 * Each Prize carries rank text, a numeric rank, a localized reward, a medal glyph and an accent
 * color. PrizeRow reads only the numeric rank to choose its label. The reward strings come from
 * AppTexte.s when this top-level list is first initialized, not on each composition.
 */
private val prizes = listOf(
    Prize("1.", 1, AppTexte.s(R.string.gamingweek_prize_1), "🥇", Color(0xFFFFD700)),
    Prize("2.", 2, AppTexte.s(R.string.gamingweek_prize_2), "🥈", Color(0xFFC0C0C0)),
    Prize("3.", 3, AppTexte.s(R.string.gamingweek_prize_3), "🥉", Color(0xFFCD7F32)),
    Prize("Top 10", 10, AppTexte.s(R.string.gamingweek_prize_top10), "🏅", Color(0xFF6C63FF)),
)

/**
 * These German day names act as keys in three places: the chip order in the calendar row, the
 * equality filter against EventSlot.day, and the when in gamingDayLabel. A slot whose day string
 * is spelled differently from every entry here never appears under any chip. A new entry here
 * without a matching branch in gamingDayLabel shows its raw key as the chip text.
 */
internal val days = listOf("Montag","Dienstag","Mittwoch","Donnerstag","Freitag","Samstag","Sonntag")

// ──────────────────────────────────────────────────────────────────────────────
//  Countdown helper
// ──────────────────────────────────────────────────────────────────────────────

@Composable
fun rememberCountdown(hours: Int = 47, minutes: Int = 22, seconds: Int = 15): State<CountdownState> {
    // The start value is a total in seconds; the defaults give 47·3600 + 22·60 + 15 = 170535.
    // remember has no keys, so the arguments are read only on the first composition, and later
    // calls with other values keep the running count.
    var totalSeconds by remember { mutableLongStateOf((hours * 3600 + minutes * 60 + seconds).toLong()) }
    // Because the effect is keyed on Unit, the loop starts once when the caller enters composition
    // and is cancelled when it leaves. The remembered count is dropped as well, so coming back
    // starts again from the initial total.
    LaunchedEffect(Unit) {
        // The check runs before each wait, so the count stops at exactly zero, never goes
        // negative, and the coroutine ends once it reaches 0.
        while (totalSeconds > 0) {
            // Each pass waits about a second before it decrements, so the first visible change
            // comes one second after the effect starts.
            delay(1000L)
            totalSeconds--
        }
    }
    // derivedStateOf reads totalSeconds inside its block, so it recomputes on every decrement, and
    // callers reading the returned State recompose once per tick. Splitting 170535: 170535 / 3600
    // = 47 hours; the remainder 1335 / 60 = 22 minutes; 170535 % 60 = 15 seconds.
    return remember {
        derivedStateOf {
            CountdownState(
                hours   = (totalSeconds / 3600).toInt(),
                minutes = ((totalSeconds % 3600) / 60).toInt(),
                seconds = (totalSeconds % 60).toInt(),
            )
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  Root composable
// ──────────────────────────────────────────────────────────────────────────────

@Composable
fun GamingWeekScreen(
    onBack: () -> Unit = {},
    model: GamingWeekViewModel = hiltViewModel(),
) {
    // Every time the screen enters composition, the countdown restarts from the helper's defaults.
    // The banner is the only reader of this value.
    val countdown by rememberCountdown()
    // This state drives the leaderboard. collectAsStateWithLifecycle collects only while the
    // lifecycle is at least STARTED, so updates pause while the screen is in the background.
    val spektakel by model.state.collectAsStateWithLifecycle()
    val isLoading by model.isLoading.collectAsStateWithLifecycle()

    // Schedule-Editing bleibt lokal; das Leaderboard kommt aus dem
    // ViewModel-State (topStreamers, mit score/civ).
    var schedule         by remember { mutableStateOf(mockSchedule) }
    // The calendar opens on the first day key. The value must match an entry in days exactly;
    // otherwise no chip is highlighted and the filter finds no events.
    var selectedDay      by remember { mutableStateOf("Montag") }
    // Like the schedule and the selected day, this flag uses remember rather than
    // rememberSaveable. A configuration change such as rotation therefore resets joins, the chosen
    // day and the rules flag.
    var rulesExpanded    by remember { mutableStateOf(false) }

    // The filter is keyed on both the day and the list. A chip tap changes selectedDay, a join tap
    // swaps in a new schedule list, and either one triggers a fresh filter. Each of the seven
    // sample days holds two slots, so with the sample data every day shows two events.
    val dayEvents = remember(selectedDay, schedule) { schedule.filter { it.day == selectedDay } }

    // Leaderboard aus den topStreamers, mit deren score + civ.
    val leaderboard = remember(spektakel) {
        // List position sets the rank, so the order of topStreamers is taken as the ranking. The
        // first streamer becomes rank 1 and gets the gold styling in LeaderboardRow. score is
        // converted with toInt(), and civ fills the faction line.
        spektakel.topStreamers.mapIndexed { index, s ->
            LeaderboardEntry(
                rank = index + 1,
                username = s.username,
                points = s.score.toInt(),
                eventsWon = index + 1,
                faction = s.civ,
            )
        }
    }

    // A single vertical list holds every section, and the numbered item blocks below fix their
    // on-screen order. The spacers sit inside the same items as their sections, so each gap
    // scrolls together with its section.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(bwBackground),
        contentPadding = PaddingValues(bottom = 32.dp),
    ) {

        // ── 1. Header Banner ─────────────────────────────────────────────────
        item { GamingWeekBanner(onBack = onBack, state = countdown) }

        // ── 2. Meine Statistik ───────────────────────────────────────────────
        item {
            Spacer(Modifier.height(16.dp))
            MyStatsSection(stats = myStats)
        }

        // ── 3. Leaderboard ───────────────────────────────────────────────────
        item {
            Spacer(Modifier.height(20.dp))
            // The header is a single item; each leaderboard entry below it becomes its own lazy
            // item.
            SectionHeader(AppTexte.s(R.string.gamingweek_leaderboard), AppTexte.s(R.string.gamingweek_leaderboard_sub))
            Spacer(Modifier.height(8.dp))
        }
        // The highlighted card and the "you" tag appear only for an entry whose username equals
        // "_me" exactly.
        items(leaderboard) { entry ->
            LeaderboardRow(entry = entry, isMe = entry.username == "_me")
        }

        // ── 4. Event-Kalender ────────────────────────────────────────────────
        item {
            Spacer(Modifier.height(20.dp))
            SectionHeader(AppTexte.s(R.string.gamingweek_calendar), AppTexte.s(R.string.gamingweek_calendar_sub))
            Spacer(Modifier.height(8.dp))
            // Day chips
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Iterating by index over days keeps the chips in Monday-to-Sunday order. The chip
                // shows the localized label, while selection compares the raw German key.
                items(days.size) { idx ->
                    val day = days[idx]
                    // A tap only sets selectedDay. The remembered dayEvents then filters again on
                    // the next composition, and this chip reads as selected.
                    DayChip(
                        text = gamingDayLabel(day),
                        value = day,
                        selected = day == selectedDay,
                        onClick = { selectedDay = day },
                    )
                }
            }
        }
        // The click handler rebuilds the whole schedule and flips isJoined only on slots whose id
        // matches the tapped one. Tapping Join on slot 3 turns its isJoined from false to true;
        // the new list re-keys dayEvents, and the card then shows the joined badge and the cancel
        // button. The toggle leaves participant counts unchanged, so the spots text stays the
        // same. Ids need to be unique, since every slot sharing the tapped id would flip.
        items(dayEvents) { slot ->
            EventCard(
                slot    = slot,
                onClick = { tapped ->
                    schedule = schedule.map { s ->
                        if (s.id == tapped.id) s.copy(isJoined = !s.isJoined) else s
                    }
                },
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            )
        }
        // This check runs in the LazyColumn builder, so it tracks dayEvents on every
        // recomposition. The empty-day message appears only when the filter returned nothing for
        // the selected day.
        if (dayEvents.isEmpty()) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(AppTexte.s(R.string.gamingweek_no_events), color = bwText2, fontSize = 13.sp)
                }
            }
        }

        // ── 5. Preise ────────────────────────────────────────────────────────
        item {
            Spacer(Modifier.height(20.dp))
            SectionHeader(AppTexte.s(R.string.gamingweek_prizes), AppTexte.s(R.string.gamingweek_prizes_sub))
            Spacer(Modifier.height(8.dp))
        }
        // Prizes render in list order, and PrizeRow decides the rank label for each one.
        items(prizes) { prize ->
            PrizeRow(prize = prize, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
        }

        // ── 6. Regeln ────────────────────────────────────────────────────────
        item {
            Spacer(Modifier.height(20.dp))
            // The expanded flag is owned here. RulesSection only reports taps through onToggle,
            // which flips the flag and recomposes the card with the new value.
            RulesSection(
                expanded = rulesExpanded,
                onToggle = { rulesExpanded = !rulesExpanded },
            )
        }

        // This trailing space adds to the 32.dp bottom content padding set on the list.
        item { Spacer(Modifier.height(32.dp)) }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  Banner
// ──────────────────────────────────────────────────────────────────────────────

@Composable
internal fun GamingWeekBanner(state: CountdownState, onBack: () -> Unit) {
    // Layers are drawn in declaration order. The vertical gradient runs from two fixed colors into
    // bwBackground, so the banner's lower edge matches the list behind it. The radial glow box
    // paints over that, and the content column is drawn last, on top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF1A0040), Color(0xFF0D1A4A), bwBackground)
                )
            ),
    ) {
        // Glow
        Box(
            Modifier.fillMaxWidth().height(280.dp).background(
                Brush.radialGradient(
                    listOf(Color(0xFF7B2FFF).copy(.30f), Color.Transparent),
                    radius = 600f,
                )
            )
        )
        Column(verticalArrangement = Arrangement.Top) {
            // Back button
            IconButton(onClick = onBack, modifier = Modifier.padding(8.dp)) {
                Icon(Icons.Filled.ArrowBack, contentDescription = AppTexte.s(R.string.gamingweek_back), tint = bwText)
            }

            // The 20.dp horizontal padding and the extra 28.dp at the bottom keep the centred
            // title block away from the screen edges and from the stats section.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 0.dp).padding(bottom = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("🎮", fontSize = 48.sp)
                Spacer(Modifier.height(8.dp))
                Text(
                    "GAMING 2026",
                    fontSize = 26.sp,
                    color = bwText,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 2.sp,
                    textAlign = TextAlign.Center,
                )
                Text(
                    stringResource(R.string.gamingweek_banner_sub),
                    fontSize = 13.sp,
                    color = bwText2,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(20.dp))

                // Countdown
                Text(stringResource(R.string.gamingweek_ends_in), fontSize = 12.sp, color = bwText2)
                Spacer(Modifier.height(8.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each unit animates independently. On a tick from 47:22:00 to 47:21:59, the
                    // minutes and seconds boxes animate while the hours box stays still, because
                    // its value did not change.
                    CountdownUnit(value = state.hours,   label = stringResource(R.string.gamingweek_unit_hours))
                    Text(":", fontSize = 22.sp, color = bwAccent, fontWeight = FontWeight.Bold)
                    CountdownUnit(value = state.minutes,  label = "MIN")
                    Text(":", fontSize = 22.sp, color = bwAccent, fontWeight = FontWeight.Bold)
                    CountdownUnit(value = state.seconds,  label = stringResource(R.string.gamingweek_unit_seconds))
                }
            }
        }
    }
}

/**
 * Shows one countdown field as a bordered square holding the number, with its label underneath.
 */
@Composable
private fun CountdownUnit(value: Int, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(bwCard)
                .border(1.dp, bwAccent.copy(.30f), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // AnimatedContent swaps content whenever value changes. slideInVertically { it }
            // starts the new number one full height below, and slideOutVertically { -it } moves
            // the old one upward out, each combined with a fade. "%02d" pads to two digits, so 5
            // shows as 05, while values of 100 or more print all their digits. The label only
            // names the animation for tooling, and building it from the unit label keeps the three
            // names distinct.
            AnimatedContent(
                targetState = value,
                transitionSpec = {
                    slideInVertically { it } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
                },
                label = "countdown-$label",
            ) { v ->
                Text(
                    "%02d".format(v),
                    fontSize = 22.sp,
                    color = bwText,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        Text(label, fontSize = 9.sp, color = bwText2, fontWeight = FontWeight.SemiBold, letterSpacing = 1.sp)
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  My Stats
// ──────────────────────────────────────────────────────────────────────────────

@Composable
internal fun MyStatsSection(stats: GamingWeekStats) {
    // The four StatCards share the row width equally through weight(1f). Only the rank is prefixed
    // with "#".
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        SectionHeader(stringResource(R.string.gamingweek_my_stats), stringResource(R.string.gamingweek_my_stats_sub))
        Spacer(Modifier.height(10.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            StatCard("Events",            stats.eventsJoined.toString(),  icon = "🎮", modifier = Modifier.weight(1f))
            StatCard(stringResource(R.string.gamingweek_wins),              stats.battlesWon.toString(),    icon = "⚔️",  modifier = Modifier.weight(1f))
            StatCard(stringResource(R.string.gamingweek_points),            stats.pointsEarned.toString(),  icon = "⭐", modifier = Modifier.weight(1f))
            StatCard(stringResource(R.string.gamingweek_rank),              "#${stats.currentRank}",       icon = "📊",  modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Stacks the icon, value and label centred inside a card. Its width comes entirely from the
 * caller's modifier, which MyStatsSection sets to a weight.
 */
@Composable
private fun StatCard(label: String, value: String, icon: String, modifier: Modifier = Modifier) {
    Card(
        modifier   = modifier,
        shape      = RoundedCornerShape(12.dp),
        colors     = CardDefaults.cardColors(containerColor = bwCard),
    ) {
        Column(modifier = Modifier.padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(icon, fontSize = 16.sp)
            Spacer(Modifier.height(4.dp))
            Text(value, fontSize = 16.sp, color = bwText, fontWeight = FontWeight.Bold)
            Text(label, fontSize = 9.sp, color = bwText2, textAlign = TextAlign.Center)
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  Leaderboard
// ──────────────────────────────────────────────────────────────────────────────

@Composable
internal fun LeaderboardRow(entry: LeaderboardEntry, isMe: Boolean, modifier: Modifier = Modifier) {
    // Ranks 1 to 3 get fixed medal colors, used for both the badge text and the points figure.
    // Every other rank falls back to bwText2.
    val rankColor = when (entry.rank) {
        1    -> Color(0xFFFFD700)
        2    -> Color(0xFFC0C0C0)
        3    -> Color(0xFFCD7F32)
        else -> bwText2
    }
    // The badge backdrop uses the same medal colors at low alpha. Ranks from 4 on get a
    // transparent backdrop.
    val rankBg = when (entry.rank) {
        1    -> Color(0xFFFFD700).copy(.15f)
        2    -> Color(0xFFC0C0C0).copy(.10f)
        3    -> Color(0xFFCD7F32).copy(.12f)
        else -> Color.Transparent
    }

    // The highlighted entry's card uses a faint accent tint instead of bwCard.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(12.dp),
        colors   = CardDefaults.cardColors(containerColor = if (isMe) bwAccent.copy(.08f) else bwCard),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically,
        ) {
            // Rank badge
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(rankBg),
                contentAlignment = Alignment.Center,
            ) {
                // Ranks 1 to 3 print a medal glyph at 16.sp. Any other rank prints "#" plus the
                // number at 12.sp, so rank 7 shows "#7".
                val rankText = when (entry.rank) {
                    1 -> "🥇"
                    2 -> "🥈"
                    3 -> "🥉"
                    else -> "#${entry.rank}"
                }
                Text(rankText, fontSize = if (entry.rank <= 3) 16.sp else 12.sp, color = rankColor, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(10.dp))
            // Avatar
            Box(
                modifier = Modifier.size(38.dp).clip(CircleShape)
                    .background(Brush.radialGradient(listOf(bwAccent.copy(.40f), bwSurface))),
                contentAlignment = Alignment.Center,
            ) {
                // The avatar shows only the first character of the name. first() throws
                // NoSuchElementException on an empty string, so this row needs a non-empty
                // username.
                Text(entry.username.first().toString(), fontSize = 16.sp, color = bwText, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(10.dp))
            // Name + faction
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment     = Alignment.CenterVertically,
                ) {
                    // The name is capped to one line with an ellipsis, so the weighted column
                    // leaves room for the points column on the right.
                    Text(entry.username, fontSize = 14.sp, color = bwText, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    if (isMe) {
                        Box(
                            modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(bwAccent.copy(.20f))
                                .padding(horizontal = 5.dp, vertical = 2.dp)
                        ) {
                            Text(stringResource(R.string.gamingweek_you), fontSize = 9.sp, color = bwAccent, fontWeight = FontWeight.Bold)
                        }
                    }
                }
                // One string resource formats the faction and the win count, with faction as the
                // first argument and eventsWon as the second.
                Text(stringResource(R.string.gamingweek_faction_wins, entry.faction, entry.eventsWon), fontSize = 11.sp, color = bwText2)
            }
            // Points
            Column(horizontalAlignment = Alignment.End) {
                // "%,d" inserts the default locale's grouping separator, and the replace turns
                // commas into dots. In an English locale, 12480 becomes "12,480" and then
                // "12.480". In a German locale the separator is already a dot, so the replace
                // changes nothing.
                Text(
                    "%,d".format(entry.points).replace(",", "."),
                    fontSize = 15.sp,
                    color = rankColor,
                    fontWeight = FontWeight.ExtraBold,
                )
                Text(stringResource(R.string.gamingweek_points), fontSize = 9.sp, color = bwText2)
            }
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  Day Chip
// ──────────────────────────────────────────────────────────────────────────────

@Composable
internal fun DayChip(text: String, value: String, selected: Boolean, onClick: () -> Unit) {
    // clip comes before background and clickable, so the fill and the ripple follow the rounded
    // shape. padding comes after clickable, so the whole padded area accepts taps.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) bwAccent else bwCard)
            .border(1.dp, if (selected) bwAccent else Color.Transparent, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text       = text,
                fontSize   = 13.sp,
                color      = if (selected) Color.White else bwText2,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  Event Card
// ──────────────────────────────────────────────────────────────────────────────

@Composable
internal fun EventCard(
    slot: EventSlot,
    onClick: (EventSlot) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card itself is not clickable; only the join and cancel buttons in the footer call
    // onClick.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(16.dp),
        colors   = CardDefaults.cardColors(containerColor = bwCard),
    ) {
        // This when has no else branch, so it must cover every GameEventType. Adding a type means
        // adding its label and color here, or the build fails.
        val (typeLabel, typeColor) = when (slot.eventType) {
            GameEventType.TOURNAMENT -> AppTexte.s(R.string.gamingweek_type_tournament) to Color(0xFFE67E22)
            GameEventType.BOSS_RAID  -> AppTexte.s(R.string.gamingweek_type_boss_raid)  to Color(0xFF9B59B6)
            GameEventType.TRIVIA     -> AppTexte.s(R.string.gamingweek_type_trivia)     to Color(0xFF00B4D8)
            GameEventType.MARATHON   -> AppTexte.s(R.string.gamingweek_type_marathon)   to Color(0xFF2ECC71)
            GameEventType.SPEEDRUN   -> AppTexte.s(R.string.gamingweek_type_speedrun)   to Color(0xFFE74C3C)
        }

        // This is the share of seats taken, clamped to 0..1 so the bar stays within its track.
        // Slot 3 with 22 of 50 gives 0.44 and draws at 44% width. A count above the maximum still
        // fills only the full width.
        val fillRatio = (slot.participants.toFloat() / slot.maxParticipants.toFloat()).coerceIn(0f, 1f)
        // This goes negative when participants exceed the maximum. Every check below uses <= 0, so
        // that case also counts as full. Slot 7 with 64 of 64 gives 0.
        val spotsLeft = slot.maxParticipants - slot.participants

        Column(modifier = Modifier.fillMaxWidth()) {
            // Type badge + time + status
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Box(
                    modifier = Modifier
                        .background(typeColor.copy(.15f), RoundedCornerShape(5.dp))
                        .border(1.dp, typeColor.copy(.30f), RoundedCornerShape(5.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                ) {
                    Text(typeLabel, fontSize = 9.sp, color = typeColor, fontWeight = FontWeight.Bold, letterSpacing = 0.3.sp)
                }

                // weight(1f) gives the time text the spare width, which pushes the live and joined
                // badges to the end of the row.
                Text("⏰ ${slot.time}", fontSize = 10.sp, color = bwText2, modifier = Modifier.weight(1f))

                // The live and joined badges are independent, so both can show on the same card.
                if (slot.isLive) {
                    NeoBadge(AppTexte.s(R.string.gamingweek_live), Color(0xFFE74C3C))
                }
                if (slot.isJoined) {
                    NeoBadge(AppTexte.s(R.string.gamingweek_joined), Color(0xFF2ECC71))
                }
            }

            // Icon + title + subtitle
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp).padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The icon box shows the type's glyph from eventType.icon on a light tint of the
                // type color.
                Box(
                    modifier = Modifier.size(44.dp).background(typeColor.copy(.15f), RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center,
                ) { Text(slot.eventType.icon, fontSize = 22.sp) }

                Column(modifier = Modifier.weight(1f)) {
                    // The title and the day–time line are each capped to one line with an
                    // ellipsis, so long names never wrap inside the card.
                    Text(slot.eventName, fontSize = 13.sp, color = bwText, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text("${slot.day} – ${slot.time}", fontSize = 11.sp, color = bwText2, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }

            // Progress bar
            Box(
                modifier = Modifier.fillMaxWidth().height(3.dp).background(bwSurface),
            ) {
                // fillMaxWidth(fillRatio) sizes the coloured bar to that fraction of the 3.dp
                // track behind it.
                Box(
                    modifier = Modifier.fillMaxWidth(fillRatio).fillMaxHeight()
                        .background(Brush.horizontalGradient(listOf(typeColor, typeColor.copy(.5f))))
                )
            }

            // Footer: spots + join button
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    // The text is chosen by seats left. Zero or fewer shows the full text; 1 to 5
                    // shows the last-spots text in bold orange; more shows the free-spots text in
                    // muted color. Slot 10 with 450 of 500 leaves 50, so it gets the plain
                    // free-spots line.
                    Text(
                        when {
                            spotsLeft <= 0 -> AppTexte.s(R.string.gamingweek_full)
                            spotsLeft <= 5 -> AppTexte.s(R.string.gamingweek_spots_last, spotsLeft)
                            else           -> AppTexte.s(R.string.gamingweek_spots_free, spotsLeft)
                        },
                        fontSize  = 11.sp,
                        color     = if (spotsLeft <= 5) Color(0xFFE67E22) else bwTextMut,
                        fontWeight = if (spotsLeft <= 5) FontWeight.Bold else FontWeight.Normal,
                    )
                    // This line always shows both the participant count and the maximum through
                    // the signups resource, whichever status text appears above it.
                    Text(AppTexte.s(R.string.gamingweek_signups, slot.participants, slot.maxParticipants), fontSize = 10.sp, color = bwTextMut)
                }
                when {
                    // Branch order sets priority. A completed event shows the over box even if
                    // joined. A joined event shows cancel even when full, so a joined user can
                    // still leave a full event. Only a full event that is not joined gets the full
                    // box.
                    slot.isCompleted -> {
                        Box(modifier = Modifier.background(bwSurface, RoundedCornerShape(8.dp)).padding(horizontal = 10.dp, vertical = 6.dp)) {
                            Text(AppTexte.s(R.string.gamingweek_over), fontWeight = FontWeight.Bold, fontSize = 11.sp, color = bwText2, maxLines = 1)
                        }
                    }
                    slot.isJoined -> {
                        // Cancel and Join both pass this slot to onClick. The screen's handler
                        // decides the change by flipping isJoined, so the button itself carries no
                        // join or leave logic.
                        OutlinedButton(
                            onClick = { onClick(slot) },
                            shape = RoundedCornerShape(8.dp),
                            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                        ) { Text(AppTexte.s(R.string.gamingweek_cancel), fontWeight = FontWeight.Bold, fontSize = 11.sp, maxLines = 1) }
                    }
                    spotsLeft <= 0 -> {
                        Box(modifier = Modifier.background(bwSurface, RoundedCornerShape(8.dp)).padding(horizontal = 10.dp, vertical = 6.dp)) {
                            Text(AppTexte.s(R.string.gamingweek_full), fontWeight = FontWeight.Bold, fontSize = 11.sp, color = bwText2, maxLines = 1)
                        }
                    }
                    else -> {
                        // The join button takes the event type color, so it matches the type badge
                        // and the progress bar on the same card.
                        Button(
                            onClick = { onClick(slot) },
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = typeColor),
                            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
                        ) { Text(AppTexte.s(R.string.gamingweek_join), fontWeight = FontWeight.Bold, fontSize = 12.sp, maxLines = 1) }
                    }
                }
            }
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  Prizes
// ──────────────────────────────────────────────────────────────────────────────

@Composable
internal fun PrizeRow(prize: Prize, modifier: Modifier = Modifier) {
    // A card tinted by a gradient from the prize color at low alpha to transparent, with a medal
    // circle, the rank and reward text, and a trophy icon in the same color.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(14.dp),
        colors   = CardDefaults.cardColors(containerColor = bwCard),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().background(
                Brush.horizontalGradient(listOf(prize.color.copy(.08f), Color.Transparent))
            ).padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically,
        ) {
            // Medal
            Box(
                modifier = Modifier.size(48.dp).clip(CircleShape)
                    .background(prize.color.copy(.15f))
                    .border(1.dp, prize.color.copy(.40f), CircleShape),
                contentAlignment = Alignment.Center,
            ) { Text(prize.badge, fontSize = 22.sp) }
            Spacer(Modifier.width(14.dp))
            Column(modifier = Modifier.weight(1f)) {
                // Ranks 1 to 3 get the place text ("Platz 1."). Any other prize shows its rank text
                // alone, such as the range "Top 10".
                Text(if (prize.rankNum <= 3) stringResource(R.string.gamingweek_place, prize.rank) else prize.rank, fontSize = 13.sp, color = prize.color, fontWeight = FontWeight.ExtraBold)
                Text(prize.reward, fontSize = 14.sp, color = bwText, fontWeight = FontWeight.SemiBold)
            }
            // contentDescription is null, so accessibility services skip this decorative trophy.
            Icon(Icons.Filled.EmojiEvents, contentDescription = null, modifier = Modifier.size(22.dp), tint = prize.color)
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  Rules (Expandable)
// ──────────────────────────────────────────────────────────────────────────────

@Composable
internal fun RulesSection(expanded: Boolean, onToggle: () -> Unit) {
    // A collapsible card whose open state is passed in; RulesSection keeps no state of its own.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape    = RoundedCornerShape(16.dp),
        colors   = CardDefaults.cardColors(containerColor = bwCard),
    ) {
        Column {
            // clickable comes before padding, so the whole padded header row toggles the body, not
            // just the title text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onToggle)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.Info, contentDescription = null, modifier = Modifier.size(20.dp), tint = bwAccent)
                Spacer(Modifier.width(10.dp))
                Text(stringResource(R.string.gamingweek_rules), modifier = Modifier.weight(1f), fontSize = 15.sp, color = bwText, fontWeight = FontWeight.SemiBold)
                // The arrow points up when open and down when closed. It reads the same flag that
                // shows or hides the body.
                Icon(
                    if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    tint = bwText2,
                )
            }

            // AnimatedVisibility animates the body in and out with its default transitions. Once
            // the exit animation ends, the rule rows leave composition.
            AnimatedVisibility(visible = expanded) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The divider is part of the animated body, so it appears only while the rules
                    // are open, separating the header from the five rule rows.
                    HorizontalDivider(color = bwSurface)
                    RuleRow("🎯", AppTexte.s(R.string.gamingweek_rule_points_title), AppTexte.s(R.string.gamingweek_rule_points_body))
                    RuleRow("⚔️", AppTexte.s(R.string.gamingweek_rule_group_title), AppTexte.s(R.string.gamingweek_rule_group_body))
                    RuleRow("🏅", AppTexte.s(R.string.gamingweek_rule_prizes_title), AppTexte.s(R.string.gamingweek_rule_prizes_body))
                    RuleRow("⚠️", AppTexte.s(R.string.gamingweek_rule_behavior_title), AppTexte.s(R.string.gamingweek_rule_behavior_body))
                    RuleRow("📋", AppTexte.s(R.string.gamingweek_rule_rules_title), AppTexte.s(R.string.gamingweek_rule_rules_body))
                }
            }
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  Section Header
// ──────────────────────────────────────────────────────────────────────────────

@Composable
internal fun SectionHeader(title: String, subtitle: String, modifier: Modifier = Modifier) {
    // Padding is chained after the caller's modifier, so every header is inset by 16.dp to line up
    // with the cards below it.
    Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 0.dp)) {
        Text(title,    fontSize = 16.sp, color = bwText, fontWeight = FontWeight.Bold)
        Text(subtitle, fontSize = 12.sp, color = bwText2)
    }
}

// ──────────────────────────────────────────────────────────────────────────────
//  Day labels
// ──────────────────────────────────────────────────────────────────────────────

@Composable
internal fun gamingDayLabel(day: String): String = when(day) {
    "Montag" -> stringResource(R.string.gamingweek_day_monday)
    "Dienstag" -> stringResource(R.string.gamingweek_day_tuesday)
    "Mittwoch" -> stringResource(R.string.gamingweek_day_wednesday)
    "Donnerstag" -> stringResource(R.string.gamingweek_day_thursday)
    "Freitag" -> stringResource(R.string.gamingweek_day_friday)
    "Samstag" -> stringResource(R.string.gamingweek_day_saturday)
    "Sonntag" -> stringResource(R.string.gamingweek_day_sunday)
    else -> day
}

/**
 * A small tinted pill used for the live and joined markers in EventCard. Its fill, border and text
 * all derive from the one color argument.
 */
@Composable
private fun NeoBadge(text: String, color: Color) {
    Box(
        modifier = Modifier
            .background(color.copy(.15f), RoundedCornerShape(5.dp))
            .border(1.dp, color.copy(.40f), RoundedCornerShape(5.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    ) {
        Text(text, fontSize = 9.sp, color = color, fontWeight = FontWeight.Bold)
    }
}

/**
 * An icon next to a weighted text column, so long rule bodies wrap beside the icon instead of
 * pushing it off the row.
 */
@Composable
private fun RuleRow(icon: String, title: String, body: String) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(icon, fontSize = 18.sp)
        Column(modifier = Modifier.weight(1f)) {
            Text(title, fontSize = 13.sp, color = bwText, fontWeight = FontWeight.SemiBold)
            Text(body, fontSize = 12.sp, color = bwText2, lineHeight = 17.sp)
        }
    }
}
