/*
 * Shows the shared common_cancel string in bwText2; as a RowScope extension it can only be called
 * inside a Row's content.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun RowScope.ProfileCancelLabel() {
    Text(stringResource(R.string.common_cancel), color = bwText2)
}
