/*
 * Draws one grid cell: the effect at index i as a 64 dp tile with a bookmark icon over its top-end
 * corner. Whether it is active comes from comparing ids with aktivId, and its bookmark state from
 * membership in gemerkt. Both click handlers are kept in remember, so they are reused across
 * recompositions until their keyed inputs change.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.editor.OrbitEffekt

internal class AlleEffekteBlattGridItem(private val items: List<OrbitEffekt>, private val aktivId: String, private val onWahl: (String?) -> Unit, private val gemerkt: Set<String>, private val onMerken: (String) -> Unit) {
@Composable
operator fun invoke(scope: LazyGridItemScope, i: Int) {
                // i must be a valid index into items, or the list access throws.
                val e = items[i]
                // Only the effect whose id equals aktivId is marked active.
                val aktiv = e.id == aktivId
                val istM = e.id in gemerkt
                val sBook = stringResource(R.string.kam_effekt_merken)
                // Bookmarked effects get a cyan icon, all others white at 70 percent opacity.
                val tBook = if (istM) KameraFarben.cyan else Color.White.copy(alpha = 0.7f)
                Box(Modifier.padding(4.dp), contentAlignment = Alignment.TopEnd) {
                    EffektKachel(
                        e = e,
                        aktiv = aktiv,
                        onClick = remember(onWahl, e, aktivId) { AlleEffekteWahlToggle(onWahl, e, aktivId) },
                        groesse = 64.dp,
                    )
                    // Declared after the tile, so the icon is drawn above it; clipping before
                    // clickable keeps the touch ripple circular.
                    Icon(
                        imageVector = if (istM) Icons.Filled.Bookmark else Icons.Filled.BookmarkBorder,
                        contentDescription = sBook,
                        tint = tBook,
                        modifier = Modifier
                            .size(22.dp)
                            .clip(CircleShape)
                            .clickable(onClick = remember(onMerken, e) { AlleEffekteMerken(onMerken, e) }),
                    )
                }
            }
}
