/*
 * Renders the post at a given index as a PostCard; the index must be within items.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.CommunityPost

class CommunityGridPostItem(
    private val items: List<CommunityPost>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val post = items[index]
        PostCard(post)
    }
}
