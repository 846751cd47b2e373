package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Label of the cancel text button in [ClipsFeedScreen]. */
@Suppress("ktlint:standard:property-naming")
/**
 * Takes a RowScope only to match the text button's content type; the scope is never read.
 */
internal val ClipsFeedScreenLambda8: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}
