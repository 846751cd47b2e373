/*
 * Shows the common cancel label as plain Text. Its RowScope receiver limits callers to Row-scoped
 * content.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
fun RowScope.ProfileFeedCancelButtonText() {
    Text(stringResource(R.string.common_cancel))
}
