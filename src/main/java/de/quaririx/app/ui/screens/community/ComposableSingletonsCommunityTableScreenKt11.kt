/*
 * Provides one shared composable lambda that draws nothing when invoked.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composable

/**
 * Empty content slot.
 */
internal object ComposableSingletonsCommunityTableScreenKt11 {
    @JvmField
    val lambda19: @Composable () -> Unit = {}
}
