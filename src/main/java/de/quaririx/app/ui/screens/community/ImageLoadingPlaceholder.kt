/*
 * Supplies the placeholder that is drawn while Coil is still loading an image inside a
 * SubcomposeAsyncImage.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import de.quaririx.app.ui.theme.wbSurfaceDark

// Singleton für den Ladezustand eines SubcomposeAsyncImage.
// Rendert eine Box, die die volle Größe einnimmt und die dunkle Oberflächenfarbe als Hintergrund hat.
internal object ImageLoadingPlaceholder {
    /**
     * The Loading state argument is ignored. The Box has no content, so without fillMaxSize it
     * could collapse to zero size; with it, the dark box covers the whole slot that the image is
     * given.
     */
    val placeholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(Modifier.fillMaxSize().background(wbSurfaceDark))
    }
}
