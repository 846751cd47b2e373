/*
 * Adds a fixed 8 dp vertical gap between entries of a lazy list.
 */
package de.quaririx.app.ui.screens.legal

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The LazyItemScope receiver restricts calls to lazy-list item content.
 */
@Composable
fun LazyItemScope.LegalSpacerItem() {
    Spacer(Modifier.height(8.dp))
}
