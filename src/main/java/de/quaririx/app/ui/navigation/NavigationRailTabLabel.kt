/*
 * Renders a tab's label as text resolved from its string resource id.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun NavigationRailTabLabel(tab: TabItem) {
    Text(
        text = stringResource(tab.labelRes)
    )
}
