/*
 * Picks the two-factor button label, depending on whether a submission is running.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal class TwoFactorButtonLabel(
    private val submitting: Boolean
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // submitting shows the checking text, otherwise confirm.
        Text(if (submitting) stringResource(R.string.twofa_login_checking) else stringResource(R.string.twofa_login_confirm))
    }
}
