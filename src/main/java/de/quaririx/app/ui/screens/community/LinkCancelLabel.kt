/*
 * Keeps one RowScope content lambda that shows the common cancel string, which stringResource
 * looks up on each composition.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object LinkCancelLabel {
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.common_cancel))
    }
}
