/*
 * Shows the localized optional-reason hint as 12 sp text.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

@Composable
internal fun ReasonOptionalText() {
    // No colour is passed, so the text takes the colour of its current style and content colour.
    Text(stringResource(R.string.profscr_reason_optional), fontSize = 12.sp)
}
