/*
 * Renders the PIN section of the parental controls card from the shared UI state. It reads
 * pinEnabled and pin from that state and passes switch and text edits straight to setPinEnabled
 * and setPin on the view model. The PIN field exists only while pinEnabled is true.
 */
package de.quaririx.app.ui.screens.parental

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/**
 * PIN settings card content for parental controls.
 *
 * @property viewModel Parental controls state owner.
 * @property state Latest observed parental controls UI state.
 */
internal class PinSettingsContent(
    private val viewModel: ParentalControlsViewModel,
    private val state: androidx.compose.runtime.State<ParentalControlsUiState>,
) {
    /** Renders PIN-required toggle and PIN entry field. */
    @Composable
    fun ColumnScope.Content() {
        // The weight(1f) column takes the space the switch leaves, which pushes the switch to the
        // row's end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.parental_pin_enable), color = Color.White, fontSize = 15.sp)
                Text(stringResource(R.string.parental_pin_enable_desc), color = Color.White.copy(0.5f), fontSize = 12.sp)
            }
            // The switch keeps no checked state of its own, so a toggle shows only after the view
            // model updates pinEnabled.
            Switch(checked = state.value.pinEnabled, onCheckedChange = viewModel::setPinEnabled, colors = SwitchDefaults.colors(checkedTrackColor = bwBlue))
        }
        // When the switch is turned off, the spacer and field leave the composition on the next
        // recomposition.
        if (state.value.pinEnabled) {
            Spacer(Modifier.height(10.dp))
            // No filtering happens here, so the field shows whatever setPin leaves in
            // state.value.pin.
            OutlinedTextField(
                value = state.value.pin, onValueChange = viewModel::setPin, singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = bwBlue, unfocusedBorderColor = Color.White.copy(0.2f)),
                label = { Text(stringResource(R.string.parental_pin_set)) })
        }
    }
}
