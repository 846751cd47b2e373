/*
 * Renders the column-scoped body of a saved-posts dialog, choosing one of three states from the
 * loading flag and the post list. The loader shows only while loading with no posts yet; once any
 * post exists, the grid shows even if loading is still true. With no posts and no loading, an
 * empty state with a bookmark icon and hint text appears instead. Otherwise a three-column grid
 * fills the space, and each tile calls onOpenPost with its own post.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost

internal class CpSavedDialogContent(
    private val loading: Boolean,
    private val posts: List<CpPost>,
    private val onOpenPost: (CpPost) -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(scope: ColumnScope) {
        if (loading && posts.isEmpty()) {
            CpCenterLoader()
        } else if (posts.isEmpty()) {
            CpEmptyState(
                icon = "🔖",
                title = stringResource(R.string.cposts_sheets_nothing_saved),
                sub = stringResource(R.string.cposts_sheets_saved_hint),
                {},
            )
        } else {
            // Grid items are keyed by each post's key through ItemKeyAt, and Compose needs these
            // keys to be unique within the list; NullContentType gives every tile the same null
            // content type.
            val itemsGrid: LazyGridScope.() -> Unit = {
                items(
                    count = posts.size,
                    key = ItemKeyAt({ it.key }, posts),
                    contentType = NullContentType
                ) { index ->
                    val post = posts[index]
                    // The click lambda is remembered against onOpenPost and the post, so a tile
                    // gets a new callback only when either of them changes.
                    CpGridTile(post = post, onClick = remember(onOpenPost, post) { {
                        onOpenPost(
                            post
                        )
                    } })
                }
            }

            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                content = itemsGrid
            )
        }
    }
}
