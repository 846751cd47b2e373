/*
 * Fills a BoxScope slot with the feed list. Each feed callback goes either to a view-model call or
 * to one of three shared states: storyErstellen for the story composer, storyView for a story
 * group list with a start index, and reelsStart for a reel index.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.model.StoryGroup

import kotlin.Pair

/** Das Feed im Pull-to-Refresh-Kasten samt aller Nachlade- und Funktions-Hooks. */
private class CommunityPostsRefreshContent(
    private val actions: CpActions,
    private val viewModel: CommunityPostsViewModel,
    private val uiState: State<CpUiState>,
    private val storyErstellen: MutableState<Boolean>,
    private val storyView: MutableState<Pair<List<StoryGroup>, Int>?>,
    private val reelsStart: MutableState<Int?>,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // The list gets the state read once per composition, but the callbacks read uiState.value
        // only when they fire. The user's own story opens as a one-group list at index 0. For
        // reels, suggestion 2 whose key sits at position 5 in reels starts at 5. A missing key, or
        // an idx past the suggestions, keeps idx.
        CpFeedList(
            state = uiState.value,
            actions = actions,
            onToggleLike = viewModel::toggleLike,
            onLoadMore = { viewModel.loadFeed(false) },
            onReload = { viewModel.loadFeed(true) },
            onOpenStoryComposer = { storyErstellen.value = true },
            onOpenOwnStory = { own -> storyView.value = listOf(own) to 0 },
            onOpenStory = { absIdx -> storyView.value = uiState.value.storyGroups to absIdx },
            onFollowUser = { u -> viewModel.setFollow(u, true) },
            onDismissSuggestion = { u -> viewModel.dismissSuggestion(u) },
            onPostView = viewModel::countView,
            onOpenReel = { idx ->
                // Vorschlags-Clips in den Vollbild-Pool vorladen und den
                // gewählten Clip in der Reels-Liste suchen; fehlt er dort,
                // gilt der Vorschlags-Index.
                viewModel.primeReels(uiState.value.suggestedReels)
                val target =
                    uiState.value.suggestedReels.getOrNull(idx)?.key
                        ?.let { key ->
                            uiState.value.reels.indexOfFirst { it.key == key }
                        }
                        ?.takeIf { it >= 0 } ?: idx
                reelsStart.value = target
            },
        )
    }
}
