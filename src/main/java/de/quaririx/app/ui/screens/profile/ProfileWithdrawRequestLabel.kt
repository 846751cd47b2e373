/*
 * Renders the withdraw request label in semibold BwSuccess color. Because it extends RowScope, it
 * can only be placed in row content, such as a button's content slot.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwSuccess

internal object ProfileWithdrawRequestLabel {
    @Composable
    fun RowScope.`invoke`() {
        // The string is resolved with stringResource on each composition, so it tracks locale
        // changes without any extra state.
        Text(
            text = stringResource(R.string.profscr_withdraw_request),
            color = BwSuccess,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
