/*
 * Holds one shared composable lambda that emits nothing, for slots that must stay empty.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composable

/**
 * Empty content slot.
 */
internal object ComposableSingletonsCommunityTableScreenKt18 {
    @JvmField
    val lambda25: @Composable () -> Unit = {}
}
