/*
 * Renders the weekly schedule section inside a lazy list item: a header, then a horizontal row of
 * day chips. Which day is selected lives in the shared selectedDay state. Tapping a chip writes
 * that chip's day value into the state. On recomposition, each chip works out its selected flag by
 * comparing its own value with the state.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

// ── Weekly schedule section ───────────────────────────────────────────────────

internal class GamingWeekDaysItem(
    private val selectedDay: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(20.dp))
        SectionHeader(
            title    = stringResource(R.string.gamingweek_schedule),
            subtitle = stringResource(R.string.gamingweek_schedule_sub),
        )
        Spacer(Modifier.height(8.dp))
        LazyRow(
            contentPadding        = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(days.size) { index ->
                val d = days[index]
                // take(2) keeps the first two characters of the label, and a shorter label is kept
                // whole.
                val short = gamingDayLabel(d).take(2)
                val isSelected = d == selectedDay.value
                DayChip(
                    text     = short,
                    value    = d,
                    selected = isSelected,
                    onClick  = remember(d) { { selectedDay.value = d } },
                )
            }
        }
        Spacer(Modifier.height(12.dp))
    }
}
