package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.GameProfile

private class PreviewItemContent(
    private val items: List<GameProfile>,
    private val onOpenFull: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every card gets the same onOpenFull callback, whichever profile is drawn at that index.
        CompactGameCard(items[index], onOpenFull)
    }
}
