/*
 * Renders the localized archived-tab label as plain Text, callable only inside a RowScope such as
 * a Row.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
fun RowScope.ArchivedTabLabel() {
    Text(stringResource(R.string.comscr_tab_archived))
}
