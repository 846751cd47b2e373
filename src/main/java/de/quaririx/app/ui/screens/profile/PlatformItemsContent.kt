/*
 * Draws the platform chip for one lazy-list row index, binding the chip's link, unlink and sync
 * actions to that row's platform.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.GamingPlatform

class PlatformItemsContent(private val items: List<GamingPlatform>, private val onLinkPlatform: (GamingPlatform, String) -> Unit, private val onUnlinkPlatform: (GamingPlatform) -> Unit, private val onSyncPlatform: (GamingPlatform) -> Unit) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        val platform = items[p2]
        // Each lambda captures this row's platform, and the string the chip passes to onLink
        // becomes the second argument of onLinkPlatform.
        PlatformChip(platform, onLink = { onLink -> onLinkPlatform.invoke(platform, onLink) }, onUnlink = { onUnlinkPlatform.invoke(platform) }, onSync = { onSyncPlatform.invoke(platform) })
    }
}
