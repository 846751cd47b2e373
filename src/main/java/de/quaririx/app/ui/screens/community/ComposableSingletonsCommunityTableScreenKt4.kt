/*
 * Provides a composable lambda that emits nothing, for slots that require content but should stay
 * empty.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composable

internal object ComposableSingletonsCommunityTableScreenKt4 {
    val content: @Composable () -> Unit = {
        //noop
    }
}
