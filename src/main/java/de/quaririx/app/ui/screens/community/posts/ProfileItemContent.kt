/*
 * Draws the grid tile for the post at a given index, with a click action that opens that post. The
 * action is remembered with onOpenPost and the post as keys, so the same instance is reused across
 * recompositions until either changes.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.CpPost

class ProfileItemContent(
    private val items: List<CpPost>,
    private val onOpenPost: (CpPost) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Int,
    ) {
        val post = items[p2]
        CpGridTile(
            post = post,
            onClick = remember(onOpenPost, post) { CpPostOpenAction(onOpenPost, post) },
        )
    }
}
