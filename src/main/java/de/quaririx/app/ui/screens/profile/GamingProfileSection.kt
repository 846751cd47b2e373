/*
 * Builds the gaming part of the profile screen in Compose. It has a two-stage dialog that turns a
 * chosen catalogue game and typed details into a GameProfile, cards that show existing profiles, a
 * preview row, and a bottom sheet that lists profiles and gaming platforms. Data flows one way:
 * GameProfile and GamingPlatform lists come in as parameters, and every change goes out through
 * callbacks (onAdd, onRemove, onLink, onUnlink, onSelect). The only local state is UI state, such
 * as dialog visibility, card expansion and form fields. It is held with remember and is lost when
 * its composable leaves composition.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.ALL_GAMES
import de.quaririx.app.data.model.GameEntry
import de.quaririx.app.data.model.GameProfile
import de.quaririx.app.data.model.GamingPlatform
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwBorder
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwRunen
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2

// ── Colours ───────────────────────────────────────────────────────────────────
internal val GamingAccent  = Color(0xFF7C4DFF)
/**
 * Used only by the Main badge in GameProfileCard, so it stays private, while the accent and red
 * are internal and visible across the module.
 */
private val GamingGold    = Color(0xFFFFD700)
/**
 * Here it only tints the unlink icon in PlatformChip's dialog.
 */
internal val GamingRed     = Color(0xFFFE2C55)

/**
 * One AlertDialog holds both stages: while selectedGame is null it shows genre chips, a search
 * field and matching games, and picking one switches the title, body and confirm button to the
 * profile form. The dialog never closes itself after onAdd; the caller removes it, as
 * GamingProfileSheet does.
 */
@Composable
fun AddGameProfileDialog(
    onAdd:     (GameProfile) -> Unit,
    onDismiss: () -> Unit
) {
    // These fields live only while the dialog is composed. Because the sheet drops the dialog on
    // add or dismiss, each opening starts empty, with platform PC and genre Alle.
    var search        by remember { mutableStateOf("") }
    var selectedGame  by remember { mutableStateOf<GameEntry?>(null) }
    var inGameName    by remember { mutableStateOf("") }
    var selectedRank  by remember { mutableStateOf("") }
    var selectedPlatform by remember { mutableStateOf("PC") }
    var hoursPlayed   by remember { mutableStateOf("") }
    var isMain        by remember { mutableStateOf(false) }
    var expanded      by remember { mutableStateOf(false) }
    // Alle is the no-filter value, both in the filter below and as the first genre chip.
    var genre         by remember { mutableStateOf("Alle") }

    // The chosen label is stored verbatim in GameProfile.platform, and the cards later print it as
    // plain text.
    val platforms = listOf("PC","PS5","PS4","Xbox Series X","Xbox One","Nintendo Switch","Mobile","Browser")
    // The list is recomputed only when search or genre changes. Genre and name must both match. A
    // blank search matches every name, and the name test is a case-insensitive substring check;
    // for example, search "craft" with genre Alle keeps every game whose name contains craft,
    // Craft or CRAFT.
    val filtered  = remember(search, genre) {
        ALL_GAMES.filter {
            (genre == "Alle" || it.genre == genre) &&
            (search.isBlank() || it.name.contains(search, ignoreCase = true))
        }
    }
    val focus = LocalFocusManager.current

    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor   = BwBackground,
        shape            = RoundedCornerShape(20.dp),
        title = {
            Text(
                if (selectedGame == null) stringResource(R.string.gamingprof_choose_game) else stringResource(R.string.gamingprof_create_profile),
                color = BwText, fontWeight = FontWeight.Bold
            )
        },
        text = {
            val genres = listOf("Alle") + ALL_GAMES.map { it.genre }.distinct()
            Column(
                modifier = Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The genre chips come from ALL_GAMES, with Alle first and each genre once in
                // first-seen order; games tagged Shooter, RPG, Shooter give the chips Alle,
                // Shooter, RPG.
                if (selectedGame == null) {
                    // Genre Filter
                    LazyRow(
                        contentPadding = PaddingValues(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        items(genres) { g ->
                            FilterChip(
                                selected = g == genre,
                                onClick  = { genre = g },
                                label    = { Text(g, fontSize = 11.sp) },
                                colors   = FilterChipDefaults.filterChipColors(selectedContainerColor = GamingAccent.copy(0.2f))
                            )
                        }
                    }
                    OutlinedTextField(
                        value         = search,
                        onValueChange = { search = it },
                        label         = { Text(stringResource(R.string.serverlist_search_hint)) },
                        singleLine    = true,
                        modifier      = Modifier.fillMaxWidth(),
                        colors        = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor   = GamingAccent, unfocusedBorderColor = BwBorder,
                            focusedTextColor = BwText, unfocusedTextColor = BwText,
                            focusedLabelColor = GamingAccent, unfocusedLabelColor = BwText2,
                            cursorColor = GamingAccent
                        )
                    )
                    // Only the first 12 matches are drawn, so with 30 matches the other 18 show up
                    // only after narrowing the search or genre. Tapping a row sets selectedGame,
                    // which moves the whole dialog to the form stage.
                    filtered.take(12).forEach { g ->
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .background(BwCard, RoundedCornerShape(10.dp))
                                .clickable { selectedGame = g }
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(g.icon, fontSize = 20.sp)
                            Spacer(Modifier.width(10.dp))
                            Column {
                                Text(g.name, color = BwText, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                                Text(g.genre, color = BwText2, fontSize = 10.sp)
                            }
                        }
                    }
                } else {
                    // Selected game
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .background(BwCard, RoundedCornerShape(10.dp))
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The !! reads rely on this being the non-null branch of the selectedGame
                        // check above.
                        Text(selectedGame!!.icon, fontSize = 20.sp)
                        Spacer(Modifier.width(10.dp))
                        Text(selectedGame!!.name, color = BwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                        // Change clears only the game. The typed name, rank, platform, hours and
                        // main flag keep their values for the next pick.
                        TextButton(onClick = { selectedGame = null }) {
                            Text(stringResource(R.string.gamingprof_change), color = GamingAccent, fontSize = 11.sp)
                        }
                    }

                    // The in-game name is the only required field: the confirm button stays
                    // disabled while it is blank, and whitespace alone counts as blank.
                    OutlinedTextField(value = inGameName, onValueChange = { inGameName = it },
                        label = { Text(stringResource(R.string.gamingprof_in_game_username)) }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = GamingAccent, unfocusedBorderColor = BwBorder,
                            focusedTextColor = BwText, unfocusedTextColor = BwText,
                            focusedLabelColor = GamingAccent, unfocusedLabelColor = BwText2,
                            cursorColor = GamingAccent)
                    )
                    // Free text; a blank rank is stored as null when the profile is built.
                    OutlinedTextField(value = selectedRank, onValueChange = { selectedRank = it },
                        label = { Text(stringResource(R.string.gamingprof_rank_optional)) }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = GamingAccent, unfocusedBorderColor = BwBorder,
                            focusedTextColor = BwText, unfocusedTextColor = BwText,
                            focusedLabelColor = GamingAccent, unfocusedLabelColor = BwText2,
                            cursorColor = GamingAccent)
                    )

                    // Platform
                    Text(stringResource(R.string.gamingprof_platform), color = BwText2, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                    LazyRow(contentPadding = PaddingValues(vertical = 2.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        items(platforms) { p ->
                            FilterChip(selected = p == selectedPlatform, onClick = { selectedPlatform = p },
                                label = { Text(p, fontSize = 10.sp) },
                                colors = FilterChipDefaults.filterChipColors(selectedContainerColor = GamingAccent.copy(0.2f)))
                        }
                    }

                    // Non-digits are dropped as they are typed, so "12a3" becomes "123". At
                    // creation toIntOrNull turns an empty field into null, and also a digit string
                    // too large for Int.
                    OutlinedTextField(value = hoursPlayed, onValueChange = { hoursPlayed = it.filter { c -> c.isDigit() } },
                        label = { Text(stringResource(R.string.gamingprof_hours_optional)) }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = GamingAccent, unfocusedBorderColor = BwBorder,
                            focusedTextColor = BwText, unfocusedTextColor = BwText,
                            focusedLabelColor = GamingAccent, unfocusedLabelColor = BwText2,
                            cursorColor = GamingAccent)
                    )

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The flag is passed into the profile as it stands; the dialog does not
                        // look at other profiles' main flags.
                        Checkbox(checked = isMain, onCheckedChange = { isMain = it }, colors = CheckboxDefaults.colors(checkedColor = GamingAccent))
                        Spacer(Modifier.width(6.dp))
                        Text(stringResource(R.string.gamingprof_main_game), color = BwText, fontSize = 13.sp)
                    }
                }
            }
        },
        confirmButton = {
            if (selectedGame != null) {
                // The button exists only once a game is chosen. The isNotBlank check inside
                // onClick repeats the enabled condition, so a click can never emit a profile
                // without a name.
                AktionsKnopf(
                    onClick  = {
                        if (inGameName.isNotBlank()) {
                            // Icon and genre are copied from the catalogue entry, so the card can
                            // render without looking the game up again.
                            onAdd(
                                GameProfile(
                                    gameId     = selectedGame!!.id,
                                    gameName   = selectedGame!!.name,
                                    gameIcon   = selectedGame!!.icon,
                                    gameGenre  = selectedGame!!.genre,
                                    inGameName = inGameName,
                                    rank       = selectedRank.ifBlank { null },
                                    platform   = selectedPlatform,
                                    hoursPlayed= hoursPlayed.toIntOrNull(),
                                    isMain     = isMain
                                )
                            )
                        }
                    },
                    enabled = inGameName.isNotBlank(),
                    colors  = ButtonDefaults.buttonColors(containerColor = GamingAccent),
                    shape   = RoundedCornerShape(10.dp)
                ) { Text(stringResource(R.string.gamingprof_create_profile)) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.btn_cancel), color = BwText2) } }
    )
}

// ── Game Card (list view) ─────────────────────────────────────────────────────

@Composable
internal fun GameProfileCard(profile: GameProfile, onClick: (() -> Unit)? = null, onDelete: (() -> Unit)? = null) {
    // Each card keeps its own expansion flag, and a tap anywhere on the card toggles it.
    var expanded by remember { mutableStateOf(false) }

    // A main game gets a tinted accent border; other cards get a faint white one.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(14.dp))
        .background(BwCard)
        .border(
            1.dp,
            if (profile.isMain) GamingAccent.copy(alpha = 0.4f) else Color.White.copy(alpha = 0.07f),
            RoundedCornerShape(14.dp)
        )
        .clickable { expanded = !expanded }
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Game icon on a gradient tile
                Box(
                    modifier = Modifier.size(46.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Brush.linearGradient(listOf(BwAccent.copy(0.3f), BwRunen.copy(0.2f)))),
                    contentAlignment = Alignment.Center
                ) { Text(profile.gameIcon, fontSize = 22.sp, textAlign = TextAlign.Center) }

                Spacer(Modifier.width(12.dp))
                // weight(1f) gives this column all remaining width, which keeps the platform badge
                // and chevron at the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(profile.gameName, color = BwText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        if (profile.isMain) {
                            Spacer(Modifier.width(6.dp))
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(GamingGold.copy(0.2f))
                                    .border(0.5.dp, GamingGold.copy(0.5f), RoundedCornerShape(4.dp))
                                    .padding(horizontal = 5.dp, vertical = 1.dp)
                            ) { Text("★ Main", color = GamingGold, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(profile.inGameName, color = BwText2, fontSize = 13.sp)
                        // The dot separator and rank appear only for a non-blank rank; null and
                        // whitespace-only ranks show just the in-game name.
                        if (!profile.rank.isNullOrBlank()) {
                            Text(" · ", color = BwText2, fontSize = 13.sp)
                            Text(profile.rank!!, color = GamingAccent, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                }

                // Platform badge
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(6.dp))
                        .background(BwSurface)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) { Text(profile.platform, color = BwText2, fontSize = 11.sp, fontWeight = FontWeight.Medium) }

                Spacer(Modifier.width(8.dp))
                // The chevron follows the expansion flag: ExpandLess when open, ExpandMore when
                // closed.
                Icon(if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, null, Modifier.size(18.dp), tint = BwText2)
            }

            // Details animate in and out vertically. Which body shows depends only on whether
            // onDelete was supplied.
            AnimatedVisibility(expanded, enter = expandVertically(), exit = shrinkVertically()) {
                // With a delete handler (the sheet's own games) the details carry the Delete row.
                if (onDelete != null) GameProfileCardContent(onDelete, profile)(this)
                else Column(Modifier.padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    HorizontalDivider(color = BwBorder)
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        // Unknown hours show as "?", and 42 shows as "42h".
                        GameStatBadge(value = profile.hoursPlayed?.let { "${it}h" } ?: "?",
                            label = stringResource(R.string.gamingprof_hours), sub = stringResource(R.string.gamingprof_played))
                        // The Steam badge appears only when linkedSteamId is non-null; its value
                        // is not shown.
                        profile.linkedSteamId?.let { GameStatBadge(value = "✓", label = "Steam", sub = stringResource(R.string.gamingprof_connected)) }
                        GameStatBadge(value = profile.platform, label = stringResource(R.string.gamingprof_platform), sub = stringResource(R.string.gamingprof_platform))
                    }
                }
            }
        }
    }
}

/**
 * Stacks three texts, centred: the large value on top, then the bold label, then the small dimmed
 * sub line.
 */
@Composable
internal fun GameStatBadge(value: String, label: String, sub: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, fontSize = 16.sp)
        Text(label, color = BwText, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Text(sub, color = BwText2, fontSize = 10.sp)
    }
}

// ── Compact Game card (horizontal scroll) ─────────────────────────────────────

@Composable
internal fun CompactGameCard(profile: GameProfile, onClick: () -> Unit) {
    // Fixed 72 dp width, so a horizontal row of these cards lines up evenly whatever the name
    // lengths.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .width(72.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(BwCard)
            .border(
                1.dp,
                if (profile.isMain) GamingAccent.copy(alpha = 0.5f) else Color.White.copy(alpha = 0.07f),
                RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onClick)
            .padding(10.dp)
    ) {
        Text(profile.gameIcon, fontSize = 24.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(4.dp))
        // The name is cut to 10 characters before layout. The ellipsis only comes into play if
        // those 10 still do not fit on one line; "Counter-Strike 2" becomes "Counter-St".
        Text(profile.gameName.take(10), color = BwText, fontSize = 10.sp,
            fontWeight = FontWeight.Medium, textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis, maxLines = 1)
        // Rank is shown only when it is non-blank; the platform line below is always shown.
        if (!profile.rank.isNullOrBlank())
            Text(profile.rank!!, color = GamingAccent, fontSize = 9.sp, textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis, maxLines = 1)
        Text(profile.platform, color = BwText2, fontSize = 9.sp, textAlign = TextAlign.Center)
    }
}

// ── Gaming Preview (horizontal scroll) ────────────────────────────────────────

@Composable
fun GamingProfilePreview(
    gameProfiles: List<GameProfile>,
    onOpenFull: () -> Unit
) {
    // With no profiles the whole section, header included, takes no space.
    if (gameProfiles.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("🎮 Gaming", color = BwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            TextButton(onClick = onOpenFull) {
                // The count is the full list size, while the row below shows at most six; with 9
                // profiles the button reports 9 and six cards appear.
                Text(stringResource(R.string.gamingprof_all_count, gameProfiles.size), color = GamingAccent, fontSize = 12.sp)
            }
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Items are keyed by profile id, so ids must be distinct within the list for LazyRow
            // to accept them. Every compact card opens the full view, not a single profile.
            items(gameProfiles.take(6), key = { it.id }) { profile ->
                CompactGameCard(profile, onClick = onOpenFull)
            }
        }
    }
}

// ── Full sheet ────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GamingProfileSheet(
    platforms:     List<GamingPlatform>,
    gameProfiles:  List<GameProfile> = emptyList(),
    onAdd:         (GameProfile) -> Unit = {},
    onRemove:      (String) -> Unit = {},
    onLink:        (String, String) -> Unit = { _, _ -> },
    onUnlink:      (String) -> Unit = {},
    onSelect:      (String) -> Unit = {},
    onDismiss:     () -> Unit
) {
    // skipPartiallyExpanded makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The add dialog over the sheet; a created profile goes to onAdd and closes it.
    var zeigeHinzufuegen by remember { mutableStateOf(false) }
    if (zeigeHinzufuegen) {
        // After a successful add, the flag is cleared right after onAdd, which removes the dialog
        // and resets its form state.
        AddGameProfileDialog(onAdd = { onAdd(it); zeigeHinzufuegen = false }, onDismiss = { zeigeHinzufuegen = false })
    }
    LichtvorhangBlatt(
        onDismissRequest = onDismiss, sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = BwBackground
    ) {
        // The outer column scrolls vertically, and the platform LazyRow inside scrolls only
        // horizontally, so the two scroll directions do not clash.
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.gamingprof_header), color = BwText, fontSize = 18.sp, fontWeight = FontWeight.Bold)

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(R.string.gamingprof_games_header), color = BwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    IconButton(onClick = { zeigeHinzufuegen = true }) {
                        Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.gamingprof_choose_game), tint = GamingAccent)
                    }
                }
                // An empty list shows a hint instead of cards; the add button above stays
                // available either way.
                if (gameProfiles.isEmpty()) {
                    Text(
                        stringResource(R.string.gamingprof_empty_hint),
                        color = BwText2, fontSize = 12.sp
                    )
                } else {
                    // Each card gets a delete handler bound to its own id, which switches
                    // GameProfileCard to the details body that carries the Delete row.
                    gameProfiles.forEach { p -> GameProfileCard(p, onDelete = { onRemove(p.id) }) }
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.gamingprof_platforms_header), color = BwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                LazyRow(contentPadding = PaddingValues(end = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Each chip's callbacks are bound to that platform's id, so a save becomes
                    // onLink(platformId, username).
                    items(platforms) { p -> PlatformChip(p, onLink = { u -> onLink(p.id, u) }, onUnlink = { onUnlink(p.id) }, onClick = { onSelect(p.id) }) }
                }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
private fun PlatformChip(platform: GamingPlatform, onLink: (String) -> Unit, onUnlink: () -> Unit, onClick: () -> Unit) {
    // Tapping the chip opens this dialog. Every button in it closes the dialog after calling its
    // callback.
    var showDialog by remember { mutableStateOf(false) }
    if (showDialog) {
        // The remember sits inside the if, so the typed text is discarded when the dialog closes,
        // and each reopening starts again from platform.username, or empty when that is null.
        var username by remember { mutableStateOf(platform.username ?: "") }
        // Save hands the field text to onLink unchanged and closes the dialog. Cancel and outside
        // taps close it without calling any callback.
        AlertDialog(
            onDismissRequest = { showDialog = false },
            containerColor   = BwBackground,
            title = { Text("${platform.icon} ${platform.name}", color = BwText) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = username, onValueChange = { username = it },
                        singleLine = true, modifier = Modifier.fillMaxWidth()
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // This button, labelled with the platform name, calls onClick, which the
                        // sheet routes to onSelect. It is separate from saving the username.
                        TextButton(onClick = { onClick(); showDialog = false }) { Text(platform.name, color = GamingAccent) }
                        // The unlink icon appears only for a linked platform.
                        if (platform.isLinked) {
                            IconButton(onClick = { onUnlink(); showDialog = false }) {
                                Icon(Icons.Filled.Delete, null, tint = GamingRed)
                            }
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { onLink(username); showDialog = false }) { Text(stringResource(R.string.gamingprof_save), color = GamingAccent) } },
            dismissButton = { TextButton(onClick = { showDialog = false }) { Text(stringResource(R.string.btn_cancel), color = BwText2) } }
        )
    }
    // Linked platforms get an accent background, an accent border and a check mark; unlinked ones
    // use the card colour with a faint border.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (platform.isLinked) GamingAccent.copy(0.12f) else BwCard)
            .border(
                1.dp,
                if (platform.isLinked) GamingAccent.copy(alpha = 0.4f) else Color.White.copy(alpha = 0.08f),
                RoundedCornerShape(20.dp)
            )
            .clickable { showDialog = true }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(platform.icon, fontSize = 16.sp)
        Spacer(Modifier.width(6.dp))
        Column {
            Text(platform.name, color = BwText, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            // The username line needs both a linked platform and a non-null username; a linked
            // platform without a username shows only its name and the check.
            if (platform.isLinked && platform.username != null)
                Text(platform.username!!, color = GamingAccent, fontSize = 10.sp)
        }
        if (platform.isLinked) {
            Spacer(Modifier.width(6.dp))
            Icon(Icons.Filled.Check, null, Modifier.size(12.dp), tint = BwSuccess)
        }
    }
}
