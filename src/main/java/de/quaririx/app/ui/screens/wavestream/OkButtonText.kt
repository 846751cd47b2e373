/*
 * Shows the shared OK string in bwBlue; the RowScope receiver fits a button content slot but is
 * unused.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun RowScope.OkButtonText() {
    Text(stringResource(R.string.common_ok), color = bwBlue)
}
