/*
 * Shows the twofa_disable_password string as plain text, taking all styling from the surrounding
 * theme defaults.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
fun TwoFADisablePasswordText() {
    Text(text = stringResource(R.string.twofa_disable_password))
}
