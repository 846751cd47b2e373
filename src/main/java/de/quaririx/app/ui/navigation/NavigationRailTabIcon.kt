/*
 * Shows a tab's icon, using its selected variant when the tab's route is current.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun NavigationRailTabIcon(currentRoute: String?, tab: TabItem) {
    // A null current route never matches a tab, so the plain icon shows.
    Icon(
        imageVector = if (currentRoute == tab.route) tab.iconSelected else tab.icon,
        contentDescription = stringResource(tab.labelRes)
    )
}
