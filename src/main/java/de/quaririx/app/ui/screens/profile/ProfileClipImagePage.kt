/*
 * Shows one image of the list as a full-size pager page, loaded asynchronously by Coil from the
 * string at the given page index.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage

/** Zeigt ein Bild des Clips als Pager-Seite. */

internal class ProfileClipImagePage(
    private val bilder: List<String>,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // page must lie in 0 until bilder.size or the list access throws; ContentScale.Fit keeps
        // the whole image visible inside the page.
        SubcomposeAsyncImage(
            model = bilder[page],
            contentDescription = null,
            contentScale       = ContentScale.Fit,
            modifier           = Modifier.fillMaxSize(),
        )
    }
}
