/*
 * Shows the same common_cancel string as ProfileFeedCancelButtonText, as plain Text callable only
 * within RowScope content.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
fun RowScope.ProfileFeedCancelText() {
    Text(stringResource(R.string.common_cancel))
}
