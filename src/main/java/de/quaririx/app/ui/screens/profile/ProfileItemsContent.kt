package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.GameProfile

class ProfileItemsContent(private val items: List<GameProfile>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The card receives only the profile; these rows pass no callbacks, and scope is unused.
        GameProfileCard(items[index])
    }
}
