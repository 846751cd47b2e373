/*
 * Supplies an error-state slot for Coil's SubcomposeAsyncImage, with the same body as the one in
 * ComposableSingletonsStreamFeedScreenKt6.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Fills the image bounds and passes false, in contrast to the loading slots that pass true.
 */
internal object ComposableSingletonsStreamFeedScreenKt8 {
  // Shown when the post image failed to load.
  public val lambda16: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
    CreatorPostImageFallback(Modifier.fillMaxSize(), false)
  }
}
