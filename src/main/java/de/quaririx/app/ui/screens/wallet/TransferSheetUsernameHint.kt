/*
 * Shows a fixed, non-localized German hint asking the user to enter an @username.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TransferSheetUsernameHint() {
    Text("@username eingeben")
}
