/*
 * Draws a back arrow that flips with layout direction and is tinted in the primary theme text
 * color.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

/** Back arrow icon leading back to the profile. */
@Composable
fun WalletBackIcon() {
    // The localized content description lets screen readers announce the back-to-profile action.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.wallet_back_to_profile),
        tint = BwText)
}
