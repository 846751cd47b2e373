/*
 * Loads a clip's comments and stores them only when the result is non-empty, keeping the previous
 * comments otherwise.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

suspend fun loadClipCommentsInto(
    viewModel: StreamFeedViewModel,
    clipId: String,
    comments: MutableState<List<Map<String, String>>>,
) {
    val list = viewModel.loadClipComments(clipId)
    if (list.isNotEmpty()) {
        comments.value = list
    }
}
