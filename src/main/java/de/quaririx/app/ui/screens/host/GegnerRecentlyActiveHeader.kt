package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Displays the localised "Recently Active" section header.
 */
internal val GegnerRecentlyActiveHeader: @Composable LazyItemScope.() -> Unit = {
    GegnerAbschnitt(stringResource(R.string.gegnerwahl_recently_active))
}
