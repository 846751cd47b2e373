/*
 * Renders the content of a panel for picking an orbit effect: a title, a swipeable row of category
 * tabs, and a height-capped grid of effect tiles. The caller owns the category selection in kat,
 * and the tabs both read and write it, so a tap restyles them on recomposition. The grid shows
 * liste exactly as passed and never filters it by kat. A tile tap sends the whole effect to
 * onWahl, a heart tap sends only its id to onMerken, and each tile works out its active and
 * remembered marks from aktivId and gemerkt.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.editor.OrbitEffekt
import de.quaririx.app.ui.theme.wbDeepSpace
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbNeonBlue

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content, though the
 * body uses no ColumnScope member. kat is a MutableState rather than a value plus a callback, so
 * the tabs assign to it directly.
 */
@Composable
internal fun ColumnScope.AlleEffekteBlattContent(
    kategorien: List<String>,
    liste: List<OrbitEffekt>,
    aktivId: String,
    onWahl: (OrbitEffekt) -> Unit,
    gemerkt: Set<String>,
    onMerken: (String) -> Unit,
    kat: MutableState<String>,
) {
            // navigationBarsPadding adds inset padding so the last grid row isn't drawn under the
            // system navigation bar.
            Column(Modifier.fillMaxWidth().navigationBarsPadding()) {
                Text(
                    stringResource(R.string.kam_orbit_effekte),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
                Spacer(Modifier.height(8.dp))
                // echtes Wisch-Karussell aus Kategorie-Reitern
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Selection is plain string equality against kat. If kat holds a value that
                    // isn't in kategorien, no tab is highlighted, and duplicate names would
                    // highlight together.
                    items(kategorien) { k ->
                        val sel = kat.value == k
                        Box(
                            Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(if (sel) wbElectricBlue else Color.White.copy(alpha = 0.14f))
                                .clickable { kat.value = k }
                                .padding(horizontal = 12.dp, vertical = 7.dp),
                        ) {
                            // The label goes through lokalName, but selection and kat always use the
                            // unconverted k.
                            Text(
                                lokalName("kam_fxkat_", k, k), color = Color.White, fontSize = 11.sp,
                                fontWeight = if (sel) FontWeight.Bold else FontWeight.Medium,
                            )
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
                // The message is shown in addition to the grid, not instead of it. With an empty
                // liste the grid below composes no tiles and takes up little more than its content
                // padding.
                if (liste.isEmpty()) {
                    Text(
                        stringResource(R.string.kam_effekte_gemerkt_leer),
                        color = Color.White.copy(alpha = 0.6f),
                        modifier = Modifier.padding(24.dp),
                    )
                }
                // Adaptive(84.dp) fits as many columns of at least 84dp as the width allows and
                // shares out the rest. For example, 360dp minus 24dp padding leaves 336dp, which
                // gives 4 columns of 84dp, while 330dp gives 306dp and 3 columns of 102dp. Longer
                // lists scroll inside the 460dp cap.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(84.dp),
                    modifier = Modifier.fillMaxWidth().heightIn(max = 460.dp),
                    contentPadding = PaddingValues(12.dp),
                ) {
                    // Keys tie each tile's state to its effect when liste changes. Ids must be
                    // unique, because the lazy grid rejects duplicate keys.
                    items(liste, key = { it.id }) { e ->
                        val aktiv = e.id == aktivId
                        val merker = e.id in gemerkt
                        Column(
                            Modifier
                                .padding(4.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .clickable { onWahl(e) },
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The unsized Box takes the 54dp size of the preview, so TopEnd pins
                            // the heart over the preview's corner. The preview's border is added
                            // after the clip and only for the active tile. On the heart, clickable
                            // comes after size(22.dp) and before padding, so the whole 22dp square
                            // takes taps while the glyph is drawn in the inner 18dp.
                            Box {
                                // dekorative Vorschau (Verlauf + Lupe)
                                Box(
                                    Modifier
                                        .size(54.dp)
                                        .clip(RoundedCornerShape(10.dp))
                                        .background(
                                            Brush.linearGradient(
                                                listOf(wbNeonBlue, wbDeepSpace),
                                            ),
                                        )
                                        .then(
                                            if (aktiv) Modifier.border(2.dp, wbElectricBlue, RoundedCornerShape(10.dp))
                                            else Modifier,
                                        ),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // The preview carries no content description, and the text
                                    // below names the tile.
                                    Icon(
                                        Icons.Filled.Search, null, tint = Color.White.copy(alpha = 0.7f),
                                        modifier = Modifier.size(18.dp),
                                    )
                                }
                                // Herz oben rechts (Merken) — klickt getrennt, ohne Auswahl
                                Icon(
                                    imageVector = if (merker) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                                    contentDescription = null,
                                    tint = if (merker) Color(0xFFE53935) else Color.White.copy(alpha = 0.8f),
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .size(22.dp)
                                        .clickable { onMerken(e.id) }
                                        .padding(2.dp),
                                )
                            }
                            Spacer(Modifier.height(4.dp))
                            // This uses the same lokalName pattern as the tabs, here with the id
                            // and the effect's name. maxLines = 2 cuts off anything longer.
                            Text(
                                lokalName("kam_fx_", e.id, e.name), color = Color.White, fontSize = 9.sp,
                                fontWeight = if (aktiv) FontWeight.Bold else FontWeight.Medium,
                                maxLines = 2, textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
}
