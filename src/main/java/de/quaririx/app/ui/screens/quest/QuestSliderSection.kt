/*
 * Draws a slider for picking a whole-number target from 1 to 100 and writes each change straight
 * into the caller's MutableFloatState, with the range ends labelled below it; as a ColumnScope
 * extension it is called inside a Column, which stacks the two.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText2

@Composable
fun ColumnScope.QuestSliderSection(targetValue: MutableFloatState) {
    Slider(
        value = targetValue.floatValue,
        onValueChange = { targetValue.floatValue = it },
        valueRange = 1f..100f,
        steps = 98,
        colors = SliderDefaults.colors(
            thumbColor = bwAccent,
            activeTrackColor = bwAccent,
            inactiveTrackColor = bwSurface,
        ),
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text("1", fontSize = 11.sp, color = bwText2)
        Text("100", fontSize = 11.sp, color = bwText2)
    }
}
