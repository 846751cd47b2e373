package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Label of the delete action button in [ClipsFeedScreen]. */
@Suppress("ktlint:standard:property-naming")
/**
 * The RowScope receiver is unused but is required to fit the button content slot's lambda
 * type.
 */
internal val ClipsFeedScreenLambda7: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.clipsfeed_delete))
}
