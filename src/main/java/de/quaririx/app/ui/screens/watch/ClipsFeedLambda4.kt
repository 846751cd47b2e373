/*
 * Fills a Row slot with the shared cancel string; no color is passed, so Text takes its default
 * from the surrounding composition.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ClipsFeedLambda4 {
    @Composable fun RowScope.invoke() {
        Text(stringResource(R.string.common_cancel))
    }
}
