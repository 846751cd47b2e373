/*
 * Places the shared cancel string in a Row slot with default text styling, the same content
 * ClipsFeedLambda4 produces.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ClipsFeedLambda42 {
    @Composable fun RowScope.invoke() {
        Text(stringResource(R.string.common_cancel))
    }
}
