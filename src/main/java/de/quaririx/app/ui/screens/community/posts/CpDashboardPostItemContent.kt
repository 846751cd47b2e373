/*
 * Draws one post row of a lazy list: a rounded, clickable card with a 48dp cropped preview on a
 * black square, then a single-line caption and a views/likes line. The post at itemIndex is handed
 * unchanged to onOpenPost on tap, and the scope parameter is not read.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary

/** Eigene Posts — Miniatur-Thumbnail mit Caption und Views/Likes-Zeile. */
class CpDashboardPostItemContent(
    private val items: List<CpPost>,
    private val onOpenPost: (CpPost) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        itemIndex: Int,
    ) {
        // Throws if itemIndex is out of range, so items must be the list the lazy list counts.
        val post = items[itemIndex]
        // Clip comes before background and clickable, so the fill and the ripple follow the 10dp
        // corners. Clickable comes before padding, so the 8dp margin is tappable too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(wbSurfaceDark)
                .clickable { onOpenPost(post) }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(6.dp)).background(Color.Black),
                contentAlignment = Alignment.TopStart,
            ) {
                // Read into a local so the null check can smart-cast it. With no URL, the square
                // stays plain black.
                val previewUrl = post.previewUrl
                if (previewUrl != null) {
                    AsyncImage(model = previewUrl, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
            }
                    Spacer(Modifier.width(10.dp))
                    // weight(1f) gives the text the width left after the thumbnail and spacer, so
                    // the ellipsis cuts at the card's edge.
                    Column(modifier = Modifier.weight(1f)) {
                        val caption = post.caption
                        // An empty or whitespace-only caption, e.g. "  ", shows the no-text
                        // placeholder instead.
                        val captionText: String = caption.ifBlank { stringResource(R.string.cposts_sheets_no_text) }
                        Text(captionText, color = wbTextPrimary, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        // Views fill the first placeholder and likes the second, each formatted by
                        // cpCompact first.
                        Text(stringResource(R.string.cposts_sheets_views_likes, cpCompact(post.viewsCount), cpCompact(post.likesCount)), color = wbTextTertiary, fontSize = 11.sp)
                    }
        }
    }
}
