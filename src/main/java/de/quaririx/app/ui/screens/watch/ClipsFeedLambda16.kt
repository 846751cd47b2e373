/*
 * Shows the shared cancel string as plain text. The RowScope argument is taken only so the object
 * fits a row-content function type.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/* Compose lambda wrapper */
internal object ClipsFeedLambda16 : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(stringResource(R.string.common_cancel))
    }
}
