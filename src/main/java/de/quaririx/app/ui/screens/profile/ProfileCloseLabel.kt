/*
 * Shows the shared common close string in BwText2. Because it extends RowScope, it can only be
 * called inside row content, such as a button's content slot.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

internal object ProfileCloseLabel {
    @Composable
    fun RowScope.`invoke`() { Text(stringResource(R.string.common_close), color = BwText2) }
}
