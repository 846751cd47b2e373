/*
 * Draws one community entry for a lazy list, selected by index from the held list. The entry is a
 * 38 dp circle filled with a gradient of the community's colour and showing communityKuerzel text.
 * When communityBildUrl yields a banner, that image is laid over the circle. A one-line name label
 * sits below the circle. Tapping anywhere in the 48 dp column passes the community to onSelect.
 * The selected entry gets an accent ring and an accent, semibold label.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2

internal class LiteCommunityRailItem(
    private val items: List<Community>,
    private val selectedCommunity: Community?,
    private val onSelect: (Community) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or the lookup throws.
        val community = items[index]
        // Matches by id rather than by instance. A null selection gives null, which doesn't equal
        // a non-null id.
        val selected = (selectedCommunity)?.let { it.id } == community.id
        // Fallback avatar colour when the community's hex colour can't be parsed
        val baseColor = community.avatarColor.liteHexFarbe() ?: Color(0xFF1A6DFF)
        // When this is null, only the text is shown in the circle.
        val banner = communityBildUrl(community.bannerUrl)
        Column(
            modifier = Modifier
                .width(48.dp)
                .clickable { onSelect(community) },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // The gradient runs from the base colour to the same colour at 60% alpha. When not
            // selected, the ring is drawn transparent.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(Brush.linearGradient(listOf(baseColor, baseColor.copy(alpha = 0.6f))))
                    .border(2.dp, if (selected) bwAccent else Color.Transparent, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = communityKuerzel(community.name),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The image is drawn after the text and fills the same circle, so it covers the
                // text once it paints.
                if (banner != null) {
                    AsyncImage(
                        model = banner,
                        contentDescription = null,
                        modifier = Modifier
                            .matchParentSize()
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            // Long names are cut to a single line and end with an ellipsis within the 48 dp width.
            Text(
                text = community.name,
                color = if (selected) bwAccent else bwText2,
                fontSize = 9.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
