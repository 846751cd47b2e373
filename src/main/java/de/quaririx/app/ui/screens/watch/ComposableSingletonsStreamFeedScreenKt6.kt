/*
 * Supplies the error-state slot for Coil's SubcomposeAsyncImage, receiving the Error state but not
 * reading it.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * The placeholder fills the full image bounds, and passing false sets it apart from the loading
 * slot, which passes true to the same fallback.
 */
internal object ComposableSingletonsStreamFeedScreenKt6 {
  // Shown when the post image failed to load.
  public val lambda14: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
    CreatorPostImageFallback(Modifier.fillMaxSize(), false)
  }
}
