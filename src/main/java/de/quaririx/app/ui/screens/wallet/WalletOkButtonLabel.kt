/*
 * Renders a hard-coded, non-localized "OK" label for use inside row content.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.WalletOkButtonLabel() {
    Text("OK")
}
