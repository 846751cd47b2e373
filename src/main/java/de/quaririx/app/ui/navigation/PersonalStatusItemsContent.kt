/*
 * Renders one entry of a status row from a triple of label, name and ring colour. The entry is a
 * 36 dp circle showing the label's first character, with a border and a corner dot in the ring
 * colour, and the label and name sit below it in small single-line text.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the whole list so erzeuge can be called once per lazy-list index, and that index must lie
 * inside items.
 */
internal class PersonalStatusItemsContent(
    private val items: List<Triple<String, String, Color>>,
) {
    @Composable
    fun LazyItemScope.erzeuge(index: Int) {
        // The triple is unpacked by position: label, then name, then the colour used for the
        // border, the dot and the name text.
        val (nr, name, ring) = items[index]
        Column(
            modifier = Modifier.width(48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Avatar-Platzhalter mit Status-Ring.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .border(
                        1.5.dp,
                        ring,
                        CircleShape,
                    )
                    .background(Color.White.copy(0.06f)),
                contentAlignment = Alignment.Center,
            ) {
                // take(1) shows only the first character, and an empty label gives an empty text
                // instead of an error.
                Text(
                    nr.take(1),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Modifier order makes the dot: an 8 dp dark circle, padded by 2 dp, leaves a 4 dp
                // inner circle in the ring colour, so the coloured dot gets a dark outline.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF101322))
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(ring),
                )
            }
            // maxLines = 1 keeps a long label from making the 48 dp column taller.
            Text(
                nr,
                color = Color.White.copy(0.84f),
                fontSize = 9.sp,
                maxLines = 1,
            )
            // The name uses the ring colour at 86 % alpha, which ties it to the avatar's border.
            Text(
                name,
                color = ring.copy(0.86f),
                fontSize = 8.sp,
                maxLines = 1,
            )
        }
    }
}
