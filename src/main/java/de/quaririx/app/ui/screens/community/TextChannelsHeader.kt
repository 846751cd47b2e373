/*
 * Renders the localized text channels section heading in a lazy list by handing the string to
 * PanelSectionHeader.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
fun LazyItemScope.TextChannelsHeader() {
    PanelSectionHeader(stringResource(R.string.comscr_text_channels))
}
