/*
 * Shows the fixed, non-localized German text "Benutzername" (username) as a label.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TransferSheetUsernameLabel() {
    Text("Benutzername")
}
