/*
 * Supplies a lazy-list item that holds only empty vertical space.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This adds a fixed 32dp gap wherever the item is placed in the list.
 */
internal val ShopScreenLambda11: @Composable LazyItemScope.() -> Unit = {
                Spacer(Modifier.height(32.dp))
}
