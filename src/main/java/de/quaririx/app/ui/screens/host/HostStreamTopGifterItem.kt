/*
 * Draws a "Top Gifter" heading followed by one rounded row for each ContribEntry in the caller's
 * list state. It does not trim, sort or rank the list itself, so the list must already hold the
 * wanted entries in display order. An empty list leaves only the heading and spacing.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ContribEntry

/**
 * Top-Gifter-Block (Top 3) im Host-Stream-Screen. Rendert eine Zeile je Eintrag
 * der Liste.
 */
internal class HostStreamTopGifterItem(
    private val contributionTop3State: State<List<ContribEntry>>,
) {
    /**
     * Must be called with this instance in scope inside a lazy list item, because it is an
     * extension on LazyItemScope.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Top Gifter
        Text(
            text = "🏆 Top Gifter",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(12.dp))
        // Reading the state here makes this item recompose whenever a new list is set.
        val gifterList = contributionTop3State.value
        // The 4dp vertical padding is applied before clip and background, so it forms a clear gap
        // between the tinted rows. The inner 12dp padding sits inside the tint.
        gifterList.forEach { gifter ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.05f))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The medal text comes from each entry and is shown as-is. The row does not
                // compute ranks.
                Text(gifter.medal, fontSize = 18.sp)
                Spacer(Modifier.width(10.dp))
                // weight(1f) lets the name take all remaining width, which pushes the points to
                // the right edge.
                Text(gifter.username, color = Color.White, fontSize = 14.sp, modifier = Modifier.weight(1f))
                // Points are converted to a string and inserted into the localized points
                // template.
                Text(AppTexte.s(R.string.hostbody_points, gifter.points.toString()), color = LiveRed, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Leaves 24dp of space after the last row, or after the heading when the list is empty.
        Spacer(Modifier.height(24.dp))
    }
}
