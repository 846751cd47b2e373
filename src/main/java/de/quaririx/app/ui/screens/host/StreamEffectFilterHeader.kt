/*
 * Draws the header row for the active camera filter: a round badge in the filter's colour, a fixed
 * title with the filter's name beneath it, and a decorative trailing icon. Only the filter's
 * colour, icon text and name vary; the title, sizes and remaining colours are fixed.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterVintage
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
internal fun StreamEffectFilterHeader(filter: AppFilter) {
    Row(
        Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Badge tint is the filter colour at 24% alpha, so a strong filter colour still leaves the
        // icon text readable.
        Box(
            Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(filter.color.copy(alpha = 0.24f)),
            contentAlignment = Alignment.Center
        ) {
            // The filter's icon is drawn as text, not as an image.
            Text(filter.icon, fontSize = 16.sp)
        }
        // Weight 1f gives the text column all width left over, which pushes the trailing icon to
        // the row's end edge.
        Column(Modifier.weight(1f)) {
            Text(
                stringResource(R.string.hostscr_camera_filter),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The name is dimmed to 58% white so it reads as secondary to the title.
            Text(filter.name, color = Color.White.copy(alpha = 0.58f), fontSize = 11.sp)
        }
        // A null content description marks the icon as decorative for accessibility services.
        Icon(Icons.Default.FilterVintage, null, Modifier.size(18.dp), tint = Color(0xFF66D9FF))
    }
}
