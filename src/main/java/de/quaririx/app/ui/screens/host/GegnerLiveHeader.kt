package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Displays the "Live" section header.
 */
internal val GegnerLiveHeader: @Composable LazyItemScope.() -> Unit = {
    GegnerAbschnitt("Live")
}
