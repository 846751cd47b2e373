/*
 * Pairs a labelled switch that turns the participant limit on or off with the limit's input field,
 * which is visible only while the switch is on. The caller owns both states. The switch writes
 * maxParticipantsEnabled, and the nested MaxParticipantsFieldContent edits maxParticipants.
 * Content extends ColumnScope and emits two children, the switch row and the animated field, so
 * they stack vertically in the caller's Column.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText

class MaxParticipantsSection(
    private val maxParticipantsEnabled: MutableState<Boolean>,
    private val maxParticipants: MutableState<String>
) {
    @Composable
    fun ColumnScope.Content() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1.0f) gives the label all the width left in the row, which pushes the switch
            // to the row's end edge.
            Text(
                text = stringResource(id = R.string.questcreator_set_limit),
                fontSize = 14.sp,
                color = BwText,
                modifier = Modifier.weight(1.0f)
            )
            Switch(
                checked = maxParticipantsEnabled.value,
                onCheckedChange = { checked: Boolean ->
                    maxParticipantsEnabled.value = checked
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = BwAccent,
                    checkedTrackColor = BwAccent.copy(alpha = 0.3f)
                )
            )
        }
        // Switching off only hides the field. maxParticipants keeps its text, so when the switch
        // is turned on again the earlier value reappears.
        AnimatedVisibility(
            visible = maxParticipantsEnabled.value,
            content = {
                with(MaxParticipantsFieldContent(maxParticipants)) { Content() }
            }
        )
    }
}
