/*
 * Row-scoped composable content that shows the localized close text, resolved with stringResource,
 * so it can go directly inside a Material button.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object KickDialogCloseLabel {
    val content: @Composable RowScope.() -> Unit = {
        Text(
          text = stringResource(R.string.commtable_close)
        )
    }
}
