/*
 * Renders the daily-limit section of the parental controls card inside a column: a label with the
 * current minute count, a slider bound to that count, and captions for the two ends of the range.
 * The slider reads its value from the state and writes changes only through the view model, so it
 * moves once the view model updates that state.
 */
package de.quaririx.app.ui.screens.parental

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

@Composable
internal fun ColumnScope.DailyLimitCardContent(
    viewModel: ParentalControlsViewModel,
    state: State<ParentalControlsUiState>,
) {
    Text(
        text = stringResource(R.string.parental_minutes_per_day, state.value.maxDailyMinutes),
        color = Color.White,
        fontWeight = FontWeight.SemiBold,
    )
    // With 30 steps, the 465-minute range splits into 31 intervals of 15 minutes, giving stops at
    // 15, 30, … 480.
    Slider(
        value = state.value.maxDailyMinutes.toFloat(),
        onValueChange = { viewModel.setMaxDailyMinutes(it.toInt()) },
        valueRange = 15f..480f,
        steps = 30,
        colors = SliderDefaults.colors(
            thumbColor = Color(0xFF34C759),
            activeTrackColor = Color(0xFF34C759),
        ),
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // These captions match the slider bounds, since 480 minutes is 8 h.
        Text(
            text = "15 min",
            color = Color.White.copy(alpha = 0.4f),
            fontSize = 11.sp,
        )
        Text(
            text = "8 h",
            color = Color.White.copy(alpha = 0.4f),
            fontSize = 11.sp,
        )
    }
}
