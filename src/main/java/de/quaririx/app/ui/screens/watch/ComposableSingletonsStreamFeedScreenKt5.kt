/*
 * Supplies the loading-state slot for Coil's SubcomposeAsyncImage, where the receiver scope and
 * the Loading state argument are available but unused.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * The placeholder fills the whole image area, and passing true sets it apart from the error slot,
 * which calls the same fallback with false.
 */
internal object ComposableSingletonsStreamFeedScreenKt5 {
  // Shown while the post image is loading.
  public val lambda13: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    CreatorPostImageFallback(Modifier.fillMaxSize(), true)
  }
}
