/*
 * Renders one square media-gallery cell for the entry at the given position. It shows a cropped
 * image through the supplied loader and a play icon over video entries. A tap writes the entry
 * into the shared open-entry state.
 */
package de.quaririx.app.ui.chats.einstellungen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import de.quaririx.app.data.model.MedienEintrag

@Composable
internal fun LazyGridItemScope.MedienGalerieGridItem(
    index: Int, items: List<MedienEintrag>,
    offen: MutableState<MedienEintrag?>, ctx: Context,loader: ImageLoader
) {
    // Indexes the list directly, so index must lie within the bounds of items.
    val eintrag = items[index]
    // Keyed on the entry, so the same click lambda is reused across recompositions until the cell
    // shows a different entry; without the key, a cached lambda would keep opening the old entry.
    val clickHandler = remember(eintrag) { { offen.value = eintrag } }
    Box(
        modifier = Modifier.padding(2.dp).aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.05f)).clickable(onClick  = clickHandler),
        contentAlignment = Alignment.Center,
    ) {
        // Uses the preview when one is set and the main URL only when vorschau is null; for video
        // sources the request asks for the frame 300 ms in.
        val req = ImageRequest.Builder(ctx).data(eintrag.vorschau ?: eintrag.url).videoFrameMillis(300).build()
        AsyncImage(model = req, contentDescription = null,imageLoader=loader, modifier  = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // Exact, case-sensitive string match: any other type value gets no play icon.
        if (eintrag.typ == "video") {
            Icon(Icons.Filled.PlayCircle, null, Modifier.size(30.dp), tint=Color.White)
        }
    }
}
