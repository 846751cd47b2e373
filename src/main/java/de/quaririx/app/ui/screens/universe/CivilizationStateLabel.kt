package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * Label of the civilization change button: "change" when a change is allowed,
 * otherwise a lock with the remaining days until the next change.
 */
/**
 * canChange is a plain value fixed when the instance is built. civState is read during
 * composition, so a new days count recomposes the label.
 */
@Composable
fun RowScope.CivilizationStateLabel(
    canChange: Boolean,
    civColor: Color,
    civState: State<CivilizationState>,
) {
    // The remaining days appear only in the locked branch, formatted into the
    // universe_scr_days_short string after a lock glyph.
    Text(
        text = if (canChange) stringResource(R.string.universe_scr_change)
        else "🔒 " + stringResource(R.string.universe_scr_days_short, civState.value.daysUntilChange),
        // civColor when a change is possible; dimmed white when locked.
        color = if (canChange) civColor else Color.White.copy(alpha = 0.3f),
        fontSize = 12.sp,
    )
}
