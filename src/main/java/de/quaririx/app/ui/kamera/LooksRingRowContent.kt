/*
 * Draws a horizontally scrolling, snapping row of looks in which each entry grows as it nears the
 * row's centre and shrinks toward the edges. The passed-in LazyListState drives both the scrolling
 * and each item's scale, because every item reads the state's visible layout info while it is
 * composed. Tapping a look's ball hands that look to onWahl, and the entry whose id matches
 * aktivId is drawn as selected. Content must run inside a BoxWithConstraints, whose width sets
 * both the padding and the centre.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.editor.KatalogLook
import kotlin.math.abs

/**
 * Holds the list state, the looks and the selection callback for a single row; the caller owns the
 * state and can share it with other code.
 */
internal class LooksRingRowContent(
    private val zustand: LazyListState,
    private val looks: List<KatalogLook>,
    private val aktivId: String?,
    private val onWahl: (KatalogLook) -> Unit,
) {
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Horizontal centre of the row in pixels
        val mitte = constraints.maxWidth / 2f
        val flingBehavior = rememberSnapFlingBehavior(zustand)
        LazyRow(
            state = zustand,
            contentPadding = PaddingValues(horizontal = maxWidth / 2 - 27.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            flingBehavior = flingBehavior,
            modifier = Modifier,
        ) {
            // Keys come from look ids, so they must be unique in the list.
            itemsIndexed(looks, key = { i, l -> l.id }, itemContent = { index, look ->
                // Relative distance of the item's centre from the row's centre (1 when not visible)
                val zentrum = zustand.layoutInfo.visibleItemsInfo
                    .firstOrNull { it.index == index }
                    ?.let { item ->
                        abs(((item.offset + item.size / 2f) - mitte)) / mitte
                    } ?: 1f
                val skala = 1.12f - 0.35f * zentrum.coerceIn(0f, 1f)

                Column(
                    modifier = Modifier
                        .width(54.dp)
                        .graphicsLayer {
                            // The distance is normalised by the half-width and clamped: 0 gives
                            // 1.12, 0.5 gives 0.945, and 1 or more, including items not currently
                            // visible, gives 0.77.
                            scaleX = skala
                            scaleY = skala
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only the ball is clickable, not the label below it.
                    LookKugel(
                        look = look,
                        ausgewaehlt = look.id == (aktivId ?: "none"),
                        modifier = Modifier.clickable { onWahl(look) },
                    )

                    Spacer(Modifier.height(3.dp))

                    // The label stays on one line and is cut with an ellipsis when it is wider
                    // than the 54dp column.
                    Text(
                        text = lokalName("kam_look_", look.id, look.name),
                        color = Color.White,
                        fontSize = 10.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            })
        }
    }
}
