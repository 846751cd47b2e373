/*
 * Renders the profile dialog body as a lazy grid with three fixed columns. invoke hands its
 * constructor values to buildProfileGrid. That function first adds a header spanning the whole
 * row, then picks one body: a spinner, an empty-state message, or one tile per post. Keys, content
 * types and tiles for posts come from small provider objects that each index into the same items
 * list.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpProfile
import de.quaririx.app.data.model.CpUser

/**
 * Body of the profile dialog: a full-width header followed by a
 * three-column grid of the user's posts.
 */
class CpProfileDialogContent(
    private val user: CpUser, private val profile: CpProfile,
    private val onFollow: (CpUser) -> Unit, private val onMessage: () -> Unit,
    private val tab: String, private val onTab: (String) -> Unit,
    private val loading: Boolean, private val onOpenPost: (CpPost) -> Unit
) : @Composable (ColumnScope) -> Unit {

	@Composable
	override fun invoke(p1: ColumnScope) {
		// The fields are copied into locals so the grid's content lambda captures these values
		// rather than the instance.
		val user = this.user
		val profile = this.profile
		val onFollow = this.onFollow
		val onMessage = this.onMessage
		val tab = this.tab
		val onTab = this.onTab
		val loading = this.loading
		val onOpenPost = this.onOpenPost
		LazyVerticalGrid(
			columns = GridCells.Fixed(3),
			modifier = Modifier.fillMaxSize(),
		) {
			buildProfileGrid(
				loading = loading, profile = profile, user = user,
				onFollow = onFollow, onMessage = onMessage,
				tab = tab, onTab = onTab, onOpenPost = onOpenPost,
			)
		}
	}

	companion object {

		/**
		 * A stable key per post lets the grid keep each tile's state when posts are inserted,
		 * removed or reordered.
		 */
		private fun postKey(it: CpPost): Any = it.key

		private fun LazyGridScope.buildProfileGrid(
			loading: Boolean, profile: CpProfile, user: CpUser,
			onFollow: (CpUser) -> Unit, onMessage: () -> Unit,
			tab: String, onTab: (String) -> Unit, onOpenPost: (CpPost) -> Unit,
		) {
			// GridItemSpan(3) matches the column count, so the header fills a full row, and
			// onFollow is bound to this dialog's user.
			item(span = { GridItemSpan(3) }) {
				CpProfileDialogItem(
					profile = profile, user = user, onFollow = { onFollow(user) },
					onMessage = onMessage, tab = tab, onTab = onTab,
				)
			}
			when {
				// The spinner shows only while loading with no posts yet; if posts are already
				// present during a load, the else branch keeps showing them.
				loading && profile.items.isEmpty() -> item(span = { GridItemSpan(3) }) {
					Box(Modifier.fillMaxWidth().padding(32.dp), Alignment.Center) {
						CircularProgressIndicator()
					}
				}
				// This branch runs only when not loading, so an empty list means the user has no
				// posts.
				profile.items.isEmpty() -> item(span = { GridItemSpan(3) }) {
					Box(Modifier.fillMaxWidth().padding(40.dp), Alignment.Center) {
						Text(
							stringResource(R.string.cposts_me_empty),
							color = MaterialTheme.colorScheme.onSurfaceVariant,
						)
					}
				}
				    else -> {
					val items = profile.items
					// Posts fill three per row, and NoItemKey gives every post a null content
					// type, so all tiles share one type.
					items(
						count = items.size,
						key = ItemKeyProvider(::postKey, items),
						contentType = ItemTypeProvider(NoItemKey, items),
						itemContent = { i -> ProfileItemContent(items, onOpenPost).invoke(this, i) }
					)
				}
			}
		}
	}
}
