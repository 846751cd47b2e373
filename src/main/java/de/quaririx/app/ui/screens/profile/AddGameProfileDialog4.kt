/*
 * Renders the body of a two-stage form for adding a game to a profile, reading and writing only
 * the MutableState holders and lists handed in by the caller. While no game is chosen, it shows a
 * search field, a row of genre chips and the caller's filteredGames list, and tapping a row stores
 * that game. Once a game is set, the same call instead shows that game with a Change button, then
 * fields for in-game name, an optional rank dropdown, platform chips, hours played and a
 * main-profile switch. No filtering or saving happens here: the search text and genre are only
 * written to state, and the list shows filteredGames exactly as passed.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.GAME_GENRES
import de.quaririx.app.data.model.GameEntry
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Most parameters are MutableState holders rather than plain values, so every edit made inside
 * invoke lands in state the caller owns and can read back when the form is submitted.
 * filteredGames and platforms are read as given, and focusManager is used only to drop focus when
 * the hours field's Done action fires.
 */
internal class AddGameProfileDialog4(
    private val filteredGames: List<GameEntry>,
    private val focusManager: FocusManager,
    private val selectedGameState: MutableState<GameEntry?>,
    private val searchQueryState: MutableState<String>,
    private val selectedGenreState: MutableState<String>,
    private val selectedRankState: MutableState<String>,
    private val inGameNameState: MutableState<String>,
    private val showRankDropdownState: MutableState<Boolean>,
    private val platforms: List<String>,
    private val selectedPlatformState: MutableState<String>,
    private val hoursPlayedState: MutableState<String>,
    private val isMainState: MutableState<Boolean>,
) {
    /**
     * ExposedDropdownMenuBox and its menuAnchor modifier are experimental Material3 API, so the
     * opt-in is required for the rank dropdown to compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Each local delegates to its holder through getValue and setValue, so reading it during
        // composition subscribes invoke to that state, and assigning it writes straight into the
        // caller's holder.
        var selectedGame by selectedGameState
        var searchQuery by searchQueryState
        var selectedGenre by selectedGenreState
        var selectedRank by selectedRankState
        var inGameName by inGameNameState
        var showRankDropdown by showRankDropdownState
        var selectedPlatform by selectedPlatformState
        var hoursPlayed by hoursPlayedState
        var isMain by isMainState
        // Caps the whole form at 500dp; the game list further down has its own, smaller cap inside
        // this one.
        Column(modifier = Modifier.heightIn(max = 500.dp)) {
            // The selected game alone picks the stage: null shows the picker, anything else shows
            // the details, and assigning or clearing selectedGame switches between them on the
            // next recomposition.
            if (selectedGame == null) {
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    placeholder = { Text(text = "Search games", color = bwText2) },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, tint = bwText2) },
                    trailingIcon = {
                        if (searchQuery.isNotEmpty()) {
                            // The clear button exists only while there is search text, and it
                            // empties the query without touching the genre or the list.
                            IconButton(onClick = { searchQuery = "" }) {
                                Icon(Icons.Default.Close, contentDescription = null, tint = bwText2)
                            }
                        }
                    },
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = bwText,
                        unfocusedTextColor = bwText,
                        cursorColor = GamingAccent,
                        focusedBorderColor = GamingAccent,
                        unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                    ),
                )
                Spacer(modifier = Modifier.height(8.dp))
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Only the first eight entries of GAME_GENRES get chips. Tapping a chip always
                    // assigns its genre, so tapping the selected chip again leaves it selected
                    // rather than clearing it.
                    items(GAME_GENRES.take(8)) { genre ->
                        FilterChip(
                            selected = selectedGenre == genre,
                            onClick = { selectedGenre = genre },
                            label = { Text(text = genre, fontSize = 12.sp) },
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // weight with fill = false lets the list take at most the Column's remaining
                // height without being stretched to fill it, and heightIn then limits it to 280dp
                // on its own.
                LazyColumn(
                    modifier = Modifier.weight(1f, fill = false).heightIn(max = 280.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Items are keyed by id so rows keep their identity as the filtered list
                    // changes; ids must be unique within filteredGames, because a lazy list
                    // rejects duplicate keys.
                    items(filteredGames, key = { it.id }) { game ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(bwCard)
                                .clickable { selectedGame = game }.padding(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(text = game.icon, fontSize = 22.sp)
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(text = game.name, color = bwText, fontSize = 14.sp)
                        }
                    }
                    // The empty message is added as an extra item inside the same lazy list, so it
                    // shows in the list's slot under the genre chips.
                    if (filteredGames.isEmpty()) {
                        item {
                            Text(text = "No games found", color = bwText2, fontSize = 13.sp)
                        }
                    }
                }
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(bwCard).padding(12.dp),
                ) {
                    // This branch runs only when selectedGame read as non-null at the check above,
                    // and the !! reads here depend on that.
                    Text(text = selectedGame!!.icon, fontSize = 28.sp)
                    Spacer(modifier = Modifier.width(12.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = selectedGame!!.name, fontSize = 15.sp, color = bwText, fontWeight = FontWeight.Bold)
                        Text(text = selectedGame!!.genre, fontSize = 12.sp, color = bwText2)
                    }
                    // Clearing the rank along with the game keeps a rank from the previous game
                    // from carrying over to a new game with a different rank list. In-game name,
                    // platform, hours and the main flag are kept.
                    TextButton(
                        onClick = { selectedGame = null; selectedRank = "" },
                    ) {
                        Text(text = "Change", color = GamingAccent)
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = inGameName,
                    onValueChange = { inGameName = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    label = { Text(text = "In-game name") },
                    placeholder = { Text(text = "Your player name", color = bwText2) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = bwText,
                        unfocusedTextColor = bwText,
                        cursorColor = GamingAccent,
                        focusedBorderColor = GamingAccent,
                        unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                        focusedLabelColor = GamingAccent,
                    ),
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The dropdown appears only when the game both has ranks and lists at least one.
                // Otherwise, selectedRank keeps whatever it holds, which is an empty string after
                // a Change.
                if (selectedGame!!.hasRanks && selectedGame!!.ranks.isNotEmpty()) {
                    ExposedDropdownMenuBox(
                        expanded = showRankDropdown,
                        onExpandedChange = { showRankDropdown = it },
                    ) {
                        // The field is read-only with a no-op onValueChange, so the rank can be
                        // set only by picking a menu entry, and menuAnchor ties the menu's
                        // position to this field.
                        OutlinedTextField(
                            value = selectedRank,
                            onValueChange = {},
                            readOnly = true,
                            modifier = Modifier.fillMaxWidth().menuAnchor(),
                            singleLine = true,
                            label = { Text(text = "Rank") },
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = bwText,
                                unfocusedTextColor = bwText,
                                focusedBorderColor = GamingAccent,
                                unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                                focusedLabelColor = GamingAccent,
                            ),
                        )
                        // ExposedDropdownMenu is a member of the dropdown box's scope, which is
                        // why it is used here without its own import.
                        ExposedDropdownMenu(
                            expanded = showRankDropdown,
                            onDismissRequest = { showRankDropdown = false },
                        ) {
                            // Picking a rank stores it and closes the menu in the same click.
                            // Dismissing the menu instead only closes it and leaves the previous
                            // rank in place.
                            selectedGame!!.ranks.forEach { rank ->
                                DropdownMenuItem(
                                    text = { Text(text = rank) },
                                    onClick = {
                                        selectedRank = rank
                                        showRankDropdown = false
                                    },
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // This label and the main-profile texts come from string resources, while the
                // other labels in the form are literal strings.
                Text(text = stringResource(R.string.gamingprof_platform), fontSize = 12.sp, color = bwText2, fontWeight = FontWeight.Medium)
                Spacer(modifier = Modifier.height(6.dp))
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Platform chips behave like the genre chips: tapping assigns the platform,
                    // and there is no way to return to no selection from here.
                    items(platforms) { platform ->
                        FilterChip(
                            selected = selectedPlatform == platform,
                            onClick = { selectedPlatform = platform },
                            label = { Text(text = platform, fontSize = 12.sp) },
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // The number keyboard only suggests digits, so the filter below still checks every
                // edit; Done clears focus through the passed focusManager, which closes the
                // keyboard.
                OutlinedTextField(
                    value = hoursPlayed,
                    onValueChange = {
                        // Digits only, at most six of them
                        if (it.all { c -> c.isDigit() } && it.length <= 6) {
                            // A rejected edit is simply dropped, so the field keeps its previous
                            // text. For example, typing "a" after "12" leaves "12", and pasting
                            // "1234567" is ignored as a whole. An empty string passes the check,
                            // so the field can be cleared, and the largest value it can hold is
                            // 999999.
                            hoursPlayed = it
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    label = { Text(text = "Hours played") },
                    placeholder = { Text(text = "0", color = bwText2) },
                    trailingIcon = { Text(text = "h", color = bwText2) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = bwText,
                        unfocusedTextColor = bwText,
                        cursorColor = GamingAccent,
                        focusedBorderColor = GamingAccent,
                        unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                        focusedLabelColor = GamingAccent,
                    ),
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The whole card is clickable and flips isMain, so tapping the text toggles the
                // setting just as the switch does. Both write the same state, so they never
                // disagree.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(bwCard)
                        .clickable { isMain = !isMain }
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = stringResource(R.string.gamingprof_mark_main), fontSize = 14.sp, color = bwText)
                        Text(text = stringResource(R.string.gamingprof_main_hint), fontSize = 11.sp, color = bwText2)
                    }
                    // The switch sets isMain to the value it reports rather than flipping it, and
                    // the colors only override the checked state, leaving the unchecked look at
                    // its defaults.
                    Switch(
                        checked = isMain,
                        onCheckedChange = { isMain = it },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = GamingAccent,
                            checkedTrackColor = GamingAccent.copy(alpha = 0.35f),
                        ),
                    )
                }
            }
        }
    }
}
