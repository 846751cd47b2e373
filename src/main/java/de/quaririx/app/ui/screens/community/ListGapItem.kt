/*
 * Adds a fixed 8 dp vertical gap. As a LazyItemScope extension, it can only be called from inside
 * a lazy list item block.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ListGapItem() {
    Spacer(Modifier.height(8.dp))
}
