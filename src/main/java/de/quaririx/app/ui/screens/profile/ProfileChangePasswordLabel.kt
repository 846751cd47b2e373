/*
 * Shows the localized change-password caption in semi-bold white, a fixed color rather than a
 * theme value, as a RowScope extension usable only inside a Row.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

@Composable
internal fun RowScope.ProfileChangePasswordLabel() {
    Text(stringResource(R.string.profscr_change_password), color = Color.White, fontWeight = FontWeight.SemiBold)
}
