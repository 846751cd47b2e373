/*
 * Delegates to PanelSectionHeader with the localized your-communities title, so PanelSectionHeader
 * decides all of its styling.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
fun LazyItemScope.YourCommunitiesHeader() {
    PanelSectionHeader(stringResource(R.string.comscr_your_communities))
}
