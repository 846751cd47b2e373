package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.remote.LiveGalerieResponse
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.WBFein

/** Galerie-Inhalt: Fortschrittsbalken + 4-spaltiges Icon-Grid. */
@Composable
private fun ColumnScope.LiveGalerieBlattInhalt(response: LiveGalerieResponse) {
    // Guards total of zero so the bar stays empty instead of dividing by zero; e.g. 3 of 12
    // collected gives 0.25, a quarter-width fill.
    val ratio = if (response.total > 0) response.collected.toFloat() / response.total else 0f
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color.White.copy(alpha = 0.10f)),
    ) {
        // The inner box is the filled part, sized as that fraction of the dimmed 4dp track.
        Box(
            modifier = Modifier
                .fillMaxWidth(ratio)
                .height(4.dp)
                .background(WBFein.accent),
        )
    }
    // The height cap keeps the grid bounded inside the column, scrolling past 460dp rather than
    // asking for unbounded height.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 460.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(response.items.size) { idx ->
            val item = response.items[idx]
            // An item counts as received only with a count above zero; this flag drives the tint,
            // border, dimming and the top-giver row.
            val has = item.received > 0
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (has) WBFein.accent.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.04f))
                    .border(
                        WBFein.hairlineWidth,
                        if (has) WBFein.accentText.copy(alpha = 0.5f) else WBFein.hairline,
                        RoundedCornerShape(12.dp),
                    )
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Items without an icon show a fixed fallback glyph, dimmed to 30% while not yet
                // received.
                Text(
                    text = item.icon ?: "\uD83C\uDF81",
                    fontSize = 26.sp,
                    modifier = Modifier.alpha(if (has) 1f else 0.30f),
                )
                // The slug stands in when no display name is set.
                Text(
                    text = item.name ?: item.slug,
                    style = BlattKlein.copy(color = if (has) WBFein.text else WBFein.text3),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Tabular digits keep counts the same width across cells; unreceived items show a
                // dash instead of zero.
                Text(
                    text = if (has) "${item.received}×" else "—",
                    style = BlattKlein.copy(
                        color = if (has) WBFein.accentText else WBFein.text3,
                        fontFeatureSettings = "tnum",
                    ),
                )
                // Darunter der Top-Schenker dieses Icons, nur bei erhaltenen Icons mit Benutzername.
                // Fehlt er, bleibt die untere Hälfte der Zelle einfach leer.
                val topSchenker = item.topSchenker?.takeIf { has && it.username.isNotBlank() }
                if (topSchenker != null) {
                    Abstand(3)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The avatar initial falls back to 'W' when the name is empty.
                        AvatarImage(
                            topSchenker.avatarUrl, null, 14.dp,
                            topSchenker.name.firstOrNull()?.uppercaseChar() ?: 'W',
                            topSchenker.avatarColor, showCosmetic = false,
                        )
                        Text(
                            text = topSchenker.name,
                            style = BlattKlein.copy(color = WBFein.text2, fontSize = 9.sp),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}
