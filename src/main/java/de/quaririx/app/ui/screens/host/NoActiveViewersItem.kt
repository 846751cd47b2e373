/*
 * Renders a single small line of text as a lazy-list item, read from a localized string resource.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/**
 * 12sp in bwText2 makes this line read as secondary beside the 13sp and 14sp headings.
 */
internal val NoActiveViewersItem: @Composable LazyItemScope.() -> Unit = {
    Text(stringResource(R.string.adminpanel_no_active_viewers), color = bwText2, fontSize = 12.sp)
}
