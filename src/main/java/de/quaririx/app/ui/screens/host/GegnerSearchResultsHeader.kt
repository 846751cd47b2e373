package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Displays the search-results section header with the localised label.
 */
internal val GegnerSearchResultsHeader: @Composable LazyItemScope.() -> Unit = {
    GegnerAbschnitt(stringResource(R.string.gegnerwahl_search_results))
}
