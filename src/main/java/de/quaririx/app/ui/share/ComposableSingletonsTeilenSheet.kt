package de.quaririx.app.ui.share

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Singleton composable lambda that renders the search hint text of the share sheet.
 */
internal object ComposableSingletonsTeilenSheet {
    /**
     * Built once, so the search field gets the same placeholder lambda on every composition.
     */
    val lambda1: @Composable () -> Unit = {
        Text(stringResource(R.string.teilen_suchen))
    }
}
