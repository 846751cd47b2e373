/*
 * Takes no parameters and adds no nodes to the composition.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composable

@Composable
fun ProfileFeedEmptyContent() {
    // Intentionally renders nothing.
}
