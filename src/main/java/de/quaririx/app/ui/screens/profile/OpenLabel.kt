/*
 * Renders the profscr_open string as a small 12 sp semibold label tinted WbNeonBlue, callable only
 * inside a Row.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbNeonBlue

@Composable
private fun RowScope.OpenLabel() {
    // stringResource resolves during composition, so the label follows the current locale.
    Text(stringResource(R.string.profscr_open), color = WbNeonBlue, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}
