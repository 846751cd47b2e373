/*
 * Adds an empty 80 dp vertical gap; the LazyItemScope receiver means it can only be called from
 * inside a lazy list item block.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.WalletItemSpacer() {
    Spacer(Modifier.height(80.dp))
}
