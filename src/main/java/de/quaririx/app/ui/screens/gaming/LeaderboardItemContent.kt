/*
 * Renders one leaderboard row in a lazy list: it takes the entry at index, flags it when its
 * username equals the view model's stored name, and adds horizontal padding and a 6dp gap.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LeaderboardItemContent(
    private val items: List<LeaderboardEntry>,
    private val viewModel: GamingWeekViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int): Unit = with(scope) {
        val entry = items[index]
        // Plain string equality, so names that differ only in case do not match.
        val isCurrentUser = entry.username == viewModel.currentUsername
        LeaderboardRow(
            entry,
            isCurrentUser,
            Modifier.padding(
                horizontal = 16.dp,
            ),
        )
        Spacer(Modifier.height(6.dp))
    }
}
