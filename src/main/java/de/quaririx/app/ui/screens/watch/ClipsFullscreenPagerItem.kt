package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.Clip

/**
 * Page content of the fullscreen clips pager: one clip player per page.
 */
internal class ClipsFullscreenPagerItem(
    private val clips: List<Clip>,
    private val playbackAllowed: Boolean,
    private val pagerState: PagerState,
    private val bottomClearance: Float,
    private val viewModel: ClipsFeedViewModel,
    private val playerPool: ClipPlayerPool,
    private val onStitch: (Clip) -> Unit,
    private val myUsername: String?,
    private val onDelete: (Clip) -> Unit,
    private val onNavigateToProfile: (Clip) -> Unit
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(pagerScope: PagerScope, page: Int, composer: Composer, changed: Int) {
        // A page index past the end of the list, for example after the list shrinks, renders
        // nothing.
        val clip = clips.getOrNull(page) ?: return
        // While swiping from page 3 to 4, currentPage can already be 4 while settledPage is still
        // 3, so both pages count as active.
        val isActive = playbackAllowed && (pagerState.currentPage == page || pagerState.settledPage == page)
        val clearance = bottomClearance
        val model = viewModel
        val pool = playerPool
        val onStitchClip = remember(onStitch, clip) { { onStitch.invoke(clip) } }
        val username = myUsername

        // onDelete is null unless myUsername is non-null, non-blank and equal to the clip's
        // username; a blank name never grants deletion.
        ClipPlayerPage(
            clip = clip,
            isActive = isActive,
            bottomClearance = clearance,
            viewModel = model,
            playerPool = pool,
            onStitch = onStitchClip,
            // Only the clip's own author may delete it
            onDelete = if (username != null && username.isNotBlank() && clip.username == myUsername) {
                remember(onDelete, clip) { { onDelete.invoke(clip) } }
            } else null,
            onNavigateToProfile = onNavigateToProfile
        )
    }
}
