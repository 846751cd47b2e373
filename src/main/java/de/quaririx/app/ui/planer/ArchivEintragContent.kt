/*
 * Renders one archive entry as a vertically scrolling column: an optional horizontal strip of
 * cropped images, then the entry text, its times via ArchivZeiten and a statistics line. Every
 * value is read from the passed entry, and nothing here changes it.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.planer.ArchivEintrag
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
internal fun ArchivEintragContent(e: ArchivEintrag) {
    // The scroll state is remembered, so recomposition keeps the column's scroll position.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // Without media URLs, fall back to the preview image if there is one.
        val urls = e.medienUrls.ifEmpty { listOfNotNull(e.vorschaubild) }
        // With no media URLs and no preview image, the image row is skipped and only the spacer
        // stays above the text.
        if (urls.isNotEmpty()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                items(urls) { url ->
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        modifier = Modifier.size(180.dp).clip(RoundedCornerShape(10.dp)),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // Text that is empty or only whitespace is replaced by a localized placeholder.
        Text(
            e.text.ifBlank { stringResource(R.string.planer_ohne_text) },
            color = bwText,
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(8.dp))
        ArchivZeiten(e)
        // e.likes, e.aufrufe and e.kommentare fill the resource's format arguments in that order.
        Text(
            stringResource(R.string.planer_archiv_statistik, e.likes, e.aufrufe, e.kommentare),
            color = bwText2,
            fontSize = 12.sp,
        )
    }
}
