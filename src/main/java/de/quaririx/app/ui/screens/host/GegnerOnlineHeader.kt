package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Displays the localised "Online" section header.
 */
internal val GegnerOnlineHeader: @Composable LazyItemScope.() -> Unit = {
    GegnerAbschnitt(stringResource(R.string.gegnerwahl_online))
}
