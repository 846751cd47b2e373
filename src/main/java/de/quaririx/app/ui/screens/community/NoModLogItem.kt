/*
 * Provides a lazy-list item that passes the localized no-log message to LeererBereich.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** extracted from [CommunityModerationScreen]. */
internal object NoModLogItem {

    @Composable
    operator fun LazyItemScope.invoke() {
        // stringResource resolves the text during composition, so LeererBereich receives a plain
        // String.
        LeererBereich(stringResource(R.string.commod_no_log))
    }
}
