/*
 * Renders one entry of a lazy post feed: the post card at the given index, then a suggested-people
 * row under the third post and a suggested-reels row under the seventh, each only when its list is
 * non-empty. The constructor holds the feed list, callbacks and shared playback state, and invoke
 * reads activeKey and muted on every run so each card follows the current active video and mute
 * flag.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpUser

@Suppress("UNUSED_PARAMETER")
internal class CpFeedItem(
    private val items: List<CpPost>,
    private val actions: CpActions,
    private val state: CpUiState,
    private val onFollowSuggestion: (CpUser) -> Unit,
    private val onDismissSuggestion: (CpUser) -> Unit,
    private val onOpenReel: (CpPost) -> Unit,
    private val activeKey: State<String?>,
    private val muted: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
            val post = items[index]
            // Active only when activeKey equals "p_" plus the post key, e.g. key "42" matches
            // "p_42".
            val isActive = activeKey.value == "p_${post.key}"
            CpPostCard(
                post = post,
                isActiveVideo = isActive,
                muted = muted.value,
                onToggleMute = CommunityPostsScreenLambda8(muted, 2),
                actions = actions,
            )
            // Index 2 is the third post, so the row sits below it.
            if (index == 2 && state.suggestedPeople.isNotEmpty()) {
                CpSuggestedPeopleRow(
                    people = state.suggestedPeople,
                    onFollow = { onFollowSuggestion(it) },
                    onDismiss = { onDismissSuggestion(it) },
                    onProfile = { actions.onProfile(it.username) },
                )
            }
            if (index == 6 && state.suggestedReels.isNotEmpty()) {
                CpSuggestedReelsRow(reels = state.suggestedReels, onOpen = { onOpenReel(it) })
            }
    }
}
