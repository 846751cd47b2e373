package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.GameProfile

class ProfileItemsContent(private val items: List<GameProfile>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // The card receives only the profile; these rows pass no callbacks, and p1 is unused.
        GameProfileCard(items[p2])
    }
}
