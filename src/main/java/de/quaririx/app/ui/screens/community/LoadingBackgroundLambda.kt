/*
 * Provides the loading slot for a Coil SubcomposeAsyncImage, filling the whole image area with the
 * dark surface color while the image loads.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter.State.Loading
import coil.compose.SubcomposeAsyncImageScope
import de.quaririx.app.ui.theme.wbSurfaceDark

/** Placeholder filling the image area while the image is loading. */
internal object LoadingBackgroundLambda {
	/**
	 * The Loading state argument is never read, so the placeholder looks the same for every
	 * request.
	 */
	internal val content: @Composable SubcomposeAsyncImageScope.(Loading) -> Unit = {
		Box(
			modifier = Modifier
				.fillMaxSize()
				.background(color = wbSurfaceDark),
		)
	}
}
