package de.quaririx.app.ui.screens.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the login screen.
object ComposableSingletonsLoginScreen {

    /**
     * The receiver restricts this overlay to AnimatedVisibility content.
     */
    internal val loadingOverlay: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            QuariRixAuthLoadingOverlay()
        }
}
