/*
 * Renders the user's community progression as one rounded, tinted column: a level line with an XP
 * bar, reputation chips, selectable title chips, one row of merged clans, and a field with a
 * button for founding a clan. The panel keeps no state of its own. Every value arrives as a
 * parameter and every change leaves through a callback, so the caller must feed back clanComposer
 * and isCreatingClan before the field and the button change. While progression is null, the panel
 * shows only a spinner when loading, or nothing.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityClanSummary
import de.quaririx.app.data.model.CommunityProgressionHighlights
import de.quaririx.app.data.model.CommunityProgressionProfile
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * Fortschritt des Nutzers in der Community: Stufe und XP, Ruf-Abzeichen, wählbare Titel und die
 * Clans (eigene und aktive) mit Beitritt und dem Anlegen eines neuen Clans.
 */
@Composable
internal fun CommunityProgressionPanel(
    progression: CommunityProgressionProfile?,
    progressionHighlights: CommunityProgressionHighlights?,
    isLoading: Boolean,
    clanComposer: String,
    isCreatingClan: Boolean,
    onClanComposerChange: (String) -> Unit,
    onSelectTitle: (String) -> Unit,
    onCreateClan: () -> Unit,
    onJoinClan: (String) -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color.White.copy(alpha = 0.05f)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A null profile ends the column early. With isLoading false, what remains is an empty
        // rounded box holding only its padding.
        if (progression == null) {
            if (isLoading) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = WbNeonBlue, modifier = Modifier.size(24.dp))
                }
            }
            // return@Column leaves only the Column's content lambda, so the panel itself still
            // completes normally.
            return@Column
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The level label is the resource text with the number appended after a space, for
            // example the resource text followed by " 7".
            Text(stringResource(R.string.comscr_level) + " ${progression.level}", color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text("${progression.xp} / ${progression.nextLevelXp} XP", color = wbTextSecondary, fontSize = 12.sp)
        }
        // The bar fraction is xp over nextLevelXp, clamped to 0..1. For example, 150 of 200 gives
        // 0.75, and 250 of 200 clamps to 1. A nextLevelXp of 0 or below yields 0 instead of
        // dividing by zero.
        val anteil = if (progression.nextLevelXp > 0) (progression.xp.toFloat() / progression.nextLevelXp).coerceIn(0f, 1f) else 0f
        LinearProgressIndicator(progress = { anteil }, color = WbNeonBlue, modifier = Modifier.fillMaxWidth())
        if (progression.reputation.isNotEmpty()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                reputationItems(progression.reputation)
            }
        }
        // With no titles, both the heading and the chip row are left out.
        if (progression.titles.isNotEmpty()) {
            Text(stringResource(R.string.comscr_titles), color = wbTextSecondary, fontSize = 12.sp)
            // One chip builder is made per composition for the whole list. It hands only the
            // chosen title's text to onSelectTitle, and the LazyRow calls it per index with its
            // item scope.
            val chip = CommunityProgressionTitleItem(progression.titles, progression) { t -> onSelectTitle(t.title) }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                items(count = progression.titles.size) { index -> chip(this, index) }
            }
        }
        // Eigene Clans zuerst, dann die aktiven der Community, jeder nur einmal.
        val clans: List<CommunityClanSummary> =
            (progression.clans + progressionHighlights?.clans.orEmpty()).distinctBy { it.id }
        // distinctBy keeps the first occurrence, so a clan found in both lists keeps its own-clan
        // position. If both lists are empty, the heading and the row are skipped.
        if (clans.isNotEmpty()) {
            Text(stringResource(R.string.comscr_clans_active), color = wbTextSecondary, fontSize = 12.sp)
            // The clan card passes the clan id on as text, and the receiver of onJoinClan parses
            // it if it needs a number.
            val karte = ClanItem(clans) { c -> onJoinClan(c.id.toString()) }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(count = clans.size) { index -> karte(this, index) }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = clanComposer,
                onValueChange = onClanComposerChange,
                label = { Text(stringResource(R.string.comscr_clan_name)) },
                singleLine = true,
                enabled = !isCreatingClan,
                modifier = Modifier.weight(1f),
            )
            // The button works only for a non-blank name while no creation is running. During
            // creation the field is disabled as well and the button shows an ellipsis, so a second
            // request cannot be started from here.
            TextButton(onClick = onCreateClan, enabled = clanComposer.isNotBlank() && !isCreatingClan) {
                Text(if (isCreatingClan) "…" else "+", color = WbNeonBlue, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
