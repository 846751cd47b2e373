/*
 * Draws a fixed 110 by 150 dp rounded tile for one entry of a shared-item list, loading its uri
 * asynchronously with Coil and marking videos with a centered icon.
 */
package de.quaririx.app.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.quaririx.app.R

// Preview tile of one shared item; videos get a play icon on top.
@Composable
internal fun LazyItemScope.ShareItemContent(items: List<SharedItem>, index: Int) {
    // The index must lie within the list bounds, or this access throws.
    val it = items[index]
    // Clip comes before background, so the surfaceVariant fill is rounded too; it stays visible
    // until the image draws.
    val shape = RoundedCornerShape(10.dp)
    Box(
        Modifier
            .size(110.dp, 150.dp)
            .clip(shape)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // Crop fills the tile and trims overflow; a square image scales to 150 by 150, losing 20
        // dp per side.
        AsyncImage(
            model = it.uri,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        if (it.isVideo) {
            // Drawn after the image, so it layers on top; it alone carries an accessibility label.
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = stringResource(R.string.shareact_video),
                modifier = Modifier.size(40.dp),
                tint = Color.White,
            )
        }
    }
}
