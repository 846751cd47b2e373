package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * The receiver scope means this can only be called inside a SubcomposeAsyncImage slot.
 */
@Composable
fun SubcomposeAsyncImageScope.ProfileFeedLoadingContent(state: AsyncImagePainter.State.Loading) {
    // Nothing is shown while the image loads.
}
