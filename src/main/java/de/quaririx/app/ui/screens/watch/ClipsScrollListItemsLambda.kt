package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.Clip

// Composable items lambda inside ClipsScrollList
internal class ClipsScrollListItemsLambda(
        private val clips: List<Clip>,
        private val onClipClick: (Int) -> Unit,
        private val myUsername: String,
        private val viewModel: ClipsFeedViewModel
) {
        @Composable
        operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
                with(lazyItemScope) {
                        // Throws if index is outside clips, so the caller must pass an index below
                        // clips.size.
                        val clip = clips[index]
                        // Keyed on index and onClipClick, so ClipCard gets the same lambda
                        // instance across recompositions unless one of them changes.
                        val onClick =
                                androidx.compose.runtime.remember(index, onClipClick) {
                                        { onClipClick(index) }
                                }
                        // isMine is always false while myUsername is blank, so a blank clip
                        // username never matches.
                        ClipCard(
                                clip = clip,
                                onClick = onClick,
                                isMine =
                                        (myUsername.isNotBlank() &&
                                                clips[index].username == myUsername),
                                viewModel = viewModel
                        )
                }
        }
}
