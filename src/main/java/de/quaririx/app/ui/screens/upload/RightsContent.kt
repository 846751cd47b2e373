/*
 * Renders the upload rights tile, which keeps no state of its own: it reads the shared
 * UploadUiState and changes it only through UploadViewModel. Both the row and the checkbox call
 * setRightsConfirmed and then setNoThirdParty with one value, and the box shows checked only when
 * both flags are true.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextSecondary

/**
 * Rechte-Bestaetigung vor dem Upload: genau eine Checkbox setzt
 * beide Zusicherungen (Rechte bestaetigt, keine Dritten) gemeinsam.
 *
 * Das gesamte Kachel-Rechteck ist der Klick-Bereich: jede Beruehrung
 * auf der Kachel togglet beide Werte.
 */
internal class RightsContent(
    private val state: State<UploadUiState>,
    private val viewModel: UploadViewModel
) {
    /**
     * Extension invoke on AnimatedVisibilityScope, so it can only be called with such a scope as
     * receiver, for example inside AnimatedVisibility content; the body itself never uses the
     * scope.
     */
    @Composable
    @Suppress("FunctionNaming")
    operator fun AnimatedVisibilityScope.invoke() {
        // Clip comes before background so that the faint white fill is drawn inside the 10 dp
        // rounded corners rather than as a square.
        val backgroundModifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.03f))
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on state and viewModel, so the lambda survives recompositions; it reads
        // state.value when tapped, not when built, so it still sees the latest flags.
        val onContainerClick = remember(state, viewModel) {
            {
                // Only rightsConfirmed decides the new value: when it is false, a tap sets both
                // flags to true; when it is true, both go to false.
                val newValue = !state.value.rightsConfirmed
                viewModel.setRightsConfirmed(newValue)
                viewModel.setNoThirdParty(newValue)
            }
        }
        // With indication set to null there is no ripple; padding is applied after clickable, so
        // the 12 dp inset still lies inside the tap area.
        @Suppress("LongMethod")
        Row(
            modifier = backgroundModifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onContainerClick
                )
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val checkboxChecked = state.value.rightsConfirmed &&
                    state.value.noThirdParty
            val checkboxColors = CheckboxDefaults.colors(
                checkedColor = WbNeonBlue
            )
            // The checkbox passes the negation of the state it shows, and both flags take that
            // value.
            val onCheckboxChange = remember(viewModel) {
                { newValue: Boolean ->
                    viewModel.setRightsConfirmed(newValue)
                    viewModel.setNoThirdParty(newValue)
                }
            }
            Checkbox(
                checked = checkboxChecked,
                onCheckedChange = onCheckboxChange,
                modifier = Modifier.size(20.dp),
                colors = checkboxColors
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.uploadscr_rights_own),
                    color = WbTextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = stringResource(R.string.uploadscr_rights_host),
                    color = WbTextSecondary,
                    fontSize = 11.sp
                )
            }
        }
    }
}
