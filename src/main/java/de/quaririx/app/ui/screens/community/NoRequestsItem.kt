/*
 * Provides the placeholder item that a lazy list shows when it has no requests to display.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

// Singleton für Composable Lambda-Expression, die einen leeren Bereich rendert, wenn keine Anfragen vorliegen
internal object NoRequestsItem {
    /**
     * The LazyItemScope receiver means this can only be used as an item body inside a lazy list.
     */
    val item: @Composable LazyItemScope.() -> Unit = {
        LeererBereich(stringResource(R.string.commod_no_requests))
    }
}
