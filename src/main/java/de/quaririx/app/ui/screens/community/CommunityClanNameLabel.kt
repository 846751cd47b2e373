/*
 * Shows the clan-name string resource as a small 12 sp label in the tertiary theme color; being
 * private, it can only be called from this file.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbTextTertiary

@Composable
private fun CommunityClanNameLabel() {
    Text(
        text = stringResource(R.string.comscr_clan_name),
        color = WbTextTertiary,
        fontSize = 12.sp,
    )
}
