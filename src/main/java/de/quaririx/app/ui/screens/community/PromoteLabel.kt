/*
 * Row-scoped composable lambda that renders the localized promote text, resolved by stringResource
 * during composition so it follows the current locale.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object PromoteLabel {
    val content: @Composable RowScope.() -> Unit = {
        Text(
          text = stringResource(R.string.commtable_promote)
        )
    }
}
