/*
 * Shows a black full-screen Box. While the reel list is empty the Box holds a loader. Otherwise it
 * holds a pager over the reels, starting at a clamped index, which forwards views and load-more
 * requests to the view model. A close button sits on top and clears the shared reelsStart state.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.quaririx.app.data.model.CpPost

/** Die Reels im Vollbild mit Schließen-Knopf oben links. */
internal class CommunityPostsReelsContent(
    private val list: List<CpPost>,
    private val start: Int,
    private val actions: CpActions,
    private val viewModel: CommunityPostsViewModel,
    private val reelsStart: MutableState<Int?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
            // An empty list gets only the loader, which also keeps coerceIn away from the empty
            // range 0..-1, where it would throw. Otherwise start is clamped, so start 7 with 5
            // reels becomes 4.
            if (list.isEmpty())
                CpCenterLoader()
            else
                CpReelsPager(
                    posts = list,
                    startIndex = start.coerceIn(0, list.lastIndex),
                    actions = actions,
                    onView = { p -> viewModel.countView(p) },
                    onLoadMore = { viewModel.loadReels(false) },
                    modifier = Modifier.fillMaxSize(),
                )
            // Drawn last in the Box, so it lies above the pager or loader. Setting reelsStart to
            // null is its only effect here.
            CpCloseButton(
                onClick = { reelsStart.value = null },
                modifier = Modifier.align(Alignment.TopStart).statusBarsPadding().padding(8.dp),
            )
        }
    }
}
