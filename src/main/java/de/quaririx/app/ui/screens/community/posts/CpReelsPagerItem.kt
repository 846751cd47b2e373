/*
 * Renders the reel for one pager index, and marks it active only once the pager settles on that
 * page.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.CpPost

// Content of one page of the vertical reels pager.
@Composable
internal fun PagerScope.CpReelsPagerItem(
    page: Int,
    posts: List<CpPost>,
    pager: PagerState,
    actions: CpActions,
    muted: MutableState<Boolean>,
) {
    // Draws nothing when page has no post, such as an index beyond the end of posts.
    val post = posts.getOrNull(page) ?: return
    // Built once per item composition, so CpReelPage gets the same callback on each recomposition.
    val onToggleMute = remember { CommunityPostsScreenLambda8(muted, 4) }
    CpReelPage(
        post = post,
        isActivePage = pager.settledPage == page,
        muted = muted.value,
        onToggleMute = onToggleMute,
        actions = actions,
    )
}
