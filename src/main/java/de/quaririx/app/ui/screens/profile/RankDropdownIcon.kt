/*
 * Draws the exposed-dropdown trailing arrow; its expanded look follows the shared showRankDropdown
 * state and changes when that state flips.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun RankDropdownIcon(showRankDropdown: MutableState<Boolean>) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = showRankDropdown.value)
}
