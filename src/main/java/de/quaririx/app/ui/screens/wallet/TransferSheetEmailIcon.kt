/*
 * Shows the filled alternate-email Material icon with a null content description, so accessibility
 * services treat it as decorative.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun TransferSheetEmailIcon() {
    Icon(Icons.Filled.AlternateEmail, contentDescription = null)
}
