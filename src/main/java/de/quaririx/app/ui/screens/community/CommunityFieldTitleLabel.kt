/*
 * Shows the field-title string resource as a 13 sp label in the tertiary theme color, visible
 * module-wide because it is internal.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbTextTertiary

@Composable
internal fun CommunityFieldTitleLabel() {
    Text(
        text = stringResource(R.string.comscr_field_title),
        color = WbTextTertiary,
        fontSize = 13.sp,
    )
}
