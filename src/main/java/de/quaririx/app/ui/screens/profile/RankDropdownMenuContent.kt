/*
 * Renders a read-only rank picker: a text field showing the chosen rank or a prompt, and a menu
 * listing the ranks of the selected game. All state lives in three MutableState holders owned by
 * the caller. The field only reads selectedRank and showRankDropdown, and the menu is what writes
 * them. Picking a rank stores it and closes the menu, while dismissing only closes it. It must be
 * called inside an ExposedDropdownMenuBoxScope, because menuAnchor and ExposedDropdownMenu come
 * from that scope.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.data.model.GameEntry
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText2

/**
 * Read-only rank field with a dropdown showing the ranks for the currently selected game.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.RankDropdownMenuContent(
    selectedRank: MutableState<String>,
    showRankDropdown: MutableState<Boolean>,
    selectedGame: MutableState<GameEntry>,
) {
    // Display selected rank as read-only text field
    val rankDisplayText = if (selectedRank.value.isBlank()) {
        // A blank value, including one of only spaces, counts as no choice and shows the prompt
        // string instead.
        stringResource(R.string.gamingprof_choose_rank)
    } else {
        selectedRank.value
    }

    // With readOnly and an empty onValueChange, the text changes only through selectedRank. The
    // menuAnchor call positions the menu against this field.
    OutlinedTextField(
        value = rankDisplayText,
        onValueChange = {},
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor(MenuAnchorType.PrimaryNotEditable),
        readOnly = true,
        label = { Text("Rank") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = showRankDropdown.value) },
        // Text stays dim until a rank has been picked
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = if (selectedRank.value.isBlank()) bwText2 else GamingAccent,
            unfocusedTextColor = if (selectedRank.value.isBlank()) bwText2 else GamingAccent,
            focusedBorderColor = GamingAccent,
            unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
            focusedLabelColor = GamingAccent,
        ),
    )

    // The menu's visibility follows showRankDropdown, and tapping outside it sets that flag to
    // false.
    ExposedDropdownMenu(
        expanded = showRankDropdown.value,
        onDismissRequest = { showRankDropdown.value = false },
        containerColor = bwCard,
    ) {
        // The ranks are read from the current game on each recomposition, and an empty list gives
        // an empty menu.
        selectedGame.value.ranks.forEach { rank ->
            DropdownMenuItem(
                text = { Text(rank) },
                onClick = {
                    selectedRank.value = rank
                    showRankDropdown.value = false
                },
            )
        }
    }
}
