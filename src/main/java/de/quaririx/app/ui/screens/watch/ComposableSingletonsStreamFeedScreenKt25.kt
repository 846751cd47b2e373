/*
 * Supplies the error slot for a Coil subcomposed image, filling the whole area with the
 * creator-post fallback when loading fails.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ComposableSingletonsStreamFeedScreenKt25 {
  /**
   * Ignores the error state, so every load failure shows the same fallback.
   */
  public val imageErrorContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
      { _ ->
    CreatorPostImageFallback(Modifier.fillMaxSize(), false)
  }
}
