/*
 * Keeps a stored lambda that Coil's SubcomposeAsyncImage can use for its loading slot, filling
 * that slot with CreatorPostImageFallback.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * The lambda receives the Loading state but does not use it.
 */
internal object ComposableSingletonsStreamFeedScreenKt24 {
    // Placeholder shown while the post image is loading
    val loadingFallback: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        CreatorPostImageFallback(Modifier.fillMaxSize(), true)
    }
}
