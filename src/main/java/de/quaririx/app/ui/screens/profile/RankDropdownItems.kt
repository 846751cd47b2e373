/*
 * Lists one menu item per rank of the selected game; choosing one stores that rank in selectedRank
 * and closes the menu.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.GameEntry

@Composable
fun ColumnScope.RankDropdownItems(
    selectedGame: MutableState<GameEntry?>,
    selectedRank: MutableState<String>,
    showRankDropdown: MutableState<Boolean>
) {
    // A null selected game throws here, so a game must be chosen first.
    val entry = selectedGame.value!!
    for (rank in entry.ranks) {
        val onClick = remember(rank) { { selectedRank.value = rank; showRankDropdown.value = false } }
        DropdownMenuItem(
            text = { RankItemLabel(rank) },
            onClick = onClick
        )
    }
}
