/*
 * Renders a full-width row of three equal-weight stat cards, each tinted with the civ colour. Only
 * the member count is read from `data`. The energy and rank cards show fixed placeholder text.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

@Composable
fun LazyItemScope.CivHomeStatsItem(data: CivHomeData?, color: Color) {
    Row(
        modifier              = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A null `data` shows a member count of 0.
        StatCard("👥", (data?.memberCount ?: 0).toString(), stringResource(R.string.civhome_members), color, Modifier.weight(1f))
        StatCard("⚡", stringResource(R.string.civhome_soon), stringResource(R.string.civhome_cosmic_energy), color, Modifier.weight(1f))
        // The rank value is the literal text "#?", not a computed rank.
        StatCard("🏆", "#?", stringResource(R.string.civhome_rank), color, Modifier.weight(1f))
    }
}
