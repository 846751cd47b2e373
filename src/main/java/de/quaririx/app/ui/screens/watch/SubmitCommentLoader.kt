/*
 * Loads a post's comments and replaces the state only when some come back, so an empty result
 * keeps the current list.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

internal suspend fun loadPostComments(
    viewModel: StreamFeedViewModel,
    postId: Int,
    comments: MutableState<List<Map<String, String>>>,
) {
    val loaded = viewModel.loadOrbitPostComments(postId)
    if (loaded.isNotEmpty()) {
        comments.value = loaded
    }
}
