/*
 * Shows the localized restore text as unstyled Text, callable only from inside a RowScope such as
 * a Row.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
fun RowScope.RestoreButtonLabel() {
    Text(stringResource(R.string.comscr_restore))
}
