/*
 * Fills a bubble's image area with a small spinner while Coil reports the Loading state. Coil's
 * subcompose image replaces this content once the state changes.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImagePainter.State.Loading
import coil.compose.SubcomposeAsyncImageScope

import de.quaririx.app.ui.theme.bwAccent

/**
 * DM chat: image in bubble, loading indicator.
 *
 * `DMChatScreen` — `@Composable (SubcomposeAsyncImageScope.(Loading) -> Unit)` slot of `SubcomposeAsyncImage`.
 */
internal object DMChatImageLoading {
    @Composable
    operator fun invoke(imageScope: SubcomposeAsyncImageScope, state: Loading) {
        // fillMaxSize makes the Box take all the space the image slot allows. Without it,
        // Alignment.Center would have no room to work with, and the spinner would sit in the
        // top-left corner instead of the middle of the image bounds.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // No progress value is passed, so the indicator spins without end. At 22 dp with a 2
            // dp stroke it stays small inside the bubble.
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                strokeWidth = 2.dp,
                color = bwAccent,
            )
        }
    }
}
