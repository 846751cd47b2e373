/*
 * Renders the target and visibility pickers of the post editor as content for a ColumnScope, from
 * the current BeitragEditorUi snapshot. A row of two target chips comes first, then hint texts, a
 * scrollable row of community chips when the target is "community", and then the visibility chips,
 * whose options depend on the target. Clicks only call the view model's ziel, community and
 * sichtbarkeit methods. The chips change once the state changes and this content recomposes. The
 * target and community chips are disabled while geplant is true or aktiv is false, and the
 * visibility chips depend only on aktiv.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.data.planer.PlanerCommunity

/**
 * Implementing the composable function type lets an instance be passed wherever a ColumnScope
 * content lambda is expected.
 */
internal class BeitragEditorSectionContent(
    private val state: State<BeitragEditorUi>,
    private val aktiv: Boolean,
    private val vm: BeitragEditorViewModel,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(abschnitt: ColumnScope) {
        // Reading state.value during composition subscribes this content to the state, so each new
        // snapshot recomposes it.
        val ui = state.value
        val alle = ui.communities
        val geplant = ui.geplant
        val ich = vm
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            FilterChip(
                selected = ui.ziel == "profil",
                onClick = { ich.ziel("profil") },
                label = { Text(stringResource(R.string.planer_ziel_profil)) },
                enabled = !geplant && aktiv,
            )
            // This chip also needs at least one community, so with an empty list only the profile
            // target can be chosen.
            FilterChip(
                selected = ui.ziel == "community",
                onClick = { ich.ziel("community") },
                label = {
                    Text(
                        stringResource(R.string.planer_ziel_community),
                    )
                },
                enabled = !geplant && aktiv && alle.isNotEmpty(),
            )
        }
        // Shown whenever the community list is empty, which is one of the cases where the
        // community chip above is disabled.
        if (ui.communities.isEmpty()) {
            Text(
                stringResource(R.string.planer_keine_communities),
                color = bwText2,
                fontSize = 11.sp,
            )
        }
        // Shown under the same geplant condition that disables both target chips.
        if (geplant) {
            Text(
                stringResource(R.string.planer_ziel_gesperrt),
                color = bwText2,
                fontSize = 11.sp,
            )
        }

        // Horizontal scrolling keeps any number of communities on one line instead of wrapping.
        if (ui.ziel == "community") {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                alle.forEach { c ->
                    FilterChip(
                        selected = ui.communityId == c.id,
                        onClick = { ich.community(c.id) },
                        label = { BeitragEditorCommunityChipLabel(c) },
                        enabled = !geplant && aktiv,
                    )
                }
            }
        }

        Text(stringResource(R.string.planer_sichtbar_fuer), color = bwText2, fontSize = 12.sp)
        // A target of "community" offers public and community. Any other ziel value, including
        // "profil" or an unknown string, offers public, followers and private. A sichtbarkeit of
        // "followers" kept after switching to community matches no chip.
        val optionen = if (ui.ziel == "community") {
            listOf(
                "public" to R.string.planer_sicht_alle,
                "community" to R.string.planer_sicht_mitglieder,
            )
        } else {
            listOf(
                "public" to R.string.planer_sicht_alle,
                "followers" to R.string.planer_sicht_follower,
                "private" to R.string.planer_sicht_privat,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            optionen.forEach { (wert, str) ->
                FilterChip(
                    selected = ui.sichtbarkeit == wert,
                    onClick = { ich.sichtbarkeit(wert) },
                    label = { BeitragEditorSichtChipLabel(str) },
                    enabled = aktiv,
                )
            }
        }
    }
}

/** Chip-Beschriftung einer Community: ihr Name. */
@Composable
private fun BeitragEditorCommunityChipLabel(c: PlanerCommunity) {
    Text(c.name)
}

/** Chip-Beschriftung einer Sichtbarkeit aus ihrer String-Ressource. */
@Composable
private fun BeitragEditorSichtChipLabel(str: Int) {
    Text(stringResource(str))
}
