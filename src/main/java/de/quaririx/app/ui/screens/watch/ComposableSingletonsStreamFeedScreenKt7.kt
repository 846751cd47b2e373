/*
 * Supplies a loading-state slot for Coil's SubcomposeAsyncImage, with the same body as the one in
 * ComposableSingletonsStreamFeedScreenKt5.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Fills the whole image area and passes true, in contrast to the error slots that pass false.
 */
internal object ComposableSingletonsStreamFeedScreenKt7 {
  // Shown while the post image is loading.
  public val lambda15: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    CreatorPostImageFallback(Modifier.fillMaxSize(), true)
  }
}
