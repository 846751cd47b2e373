/*
 * Renders one filter chip per QuestDuration entry in a horizontal row, so the user can pick
 * exactly one duration. The selection is held in a MutableState owned by the caller. Tapping a
 * chip writes to that state, Compose recomposes, and the highlight moves to the new chip. Content
 * extends ColumnScope, so it must be called inside a Column, for example as with(instance) {
 * Content() }.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText2

class QuestDurationChipsContent(
    private val selectedDuration: MutableState<QuestDuration>
) {
    @Composable
    fun ColumnScope.Content() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Chips appear in the order of QuestDuration.entries, which is the enum's declaration
            // order, so a new enum entry gets its chip without any change here.
            de.quaririx.app.ui.screens.quest.QuestDuration.entries.forEach { duration: de.quaririx.app.ui.screens.quest.QuestDuration ->
                val selected = duration == selectedDuration.value
                // A chip counts as selected only when its entry equals the current value, so at
                // most one chip is highlighted at a time. Clicking the chip that is already
                // selected assigns the same value again and changes nothing.
                FilterChip(
                    selected = selected,
                    onClick = { selectedDuration.value = duration },
                    label = { Text(duration.label) },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = BwSurface,
                        labelColor = BwText2,
                        selectedContainerColor = BwAccent.copy(alpha = 0.2f),
                        selectedLabelColor = BwAccent
                    ),
                    border = FilterChipDefaults.filterChipBorder(
                        borderColor = Color.Transparent,
                        selectedBorderColor = BwAccent,
                        enabled = true,
                        selected = selected
                    )
                )
            }
        }
    }
}
