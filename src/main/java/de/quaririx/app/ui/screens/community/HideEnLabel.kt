/*
 * Shows the localized string stored under comscr_hide_en as unstyled Text, usable only within row
 * content.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
fun RowScope.HideEnLabel() {
    Text(stringResource(R.string.comscr_hide_en))
}
