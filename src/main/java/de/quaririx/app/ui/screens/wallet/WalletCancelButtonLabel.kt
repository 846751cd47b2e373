/*
 * Renders the localized common cancel string in the muted BwText2 colour; the RowScope receiver
 * restricts calls to row content, such as a button's content slot.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

@Composable
fun RowScope.WalletCancelButtonLabel() {
    Text(stringResource(R.string.common_cancel), color = BwText2)
}
