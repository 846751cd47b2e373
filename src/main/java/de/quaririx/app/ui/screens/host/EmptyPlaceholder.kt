package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable

// Slot content that deliberately renders nothing.
@Composable
internal fun EmptyPlaceholder() {
}
