/*
 * Shows one media page of a post's carousel; a page counts as active only while the post is active
 * and the pager shows that page.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.CpMedia
import de.quaririx.app.data.model.CpPost

internal class CpPostPage(
    private val post: CpPost,
    private val isActive: Boolean,
    private val pagerState: PagerState,
    private val muted: Boolean,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Indexes media directly, so the pager's page count must not exceed media size.
        CpMediaView(
            media = post.media[page],
            isActive = isActive && pagerState.currentPage == page,
            muted = muted,
        )
    }
}
