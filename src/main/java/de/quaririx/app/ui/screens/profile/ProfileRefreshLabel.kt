/*
 * Shows the localized refresh caption in accent color bwAccent at 13 sp, as a RowScope extension
 * callable only inside a Row's content.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

@Composable
internal fun RowScope.ProfileRefreshLabel() {
    Text(stringResource(R.string.profscr_refresh), color = bwAccent, fontSize = 13.sp)
}
