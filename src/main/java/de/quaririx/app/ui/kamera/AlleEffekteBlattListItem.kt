/*
 * Draws one category chip of a lazy list: the name at index i as pill-shaped text that is extra
 * bold on a purple background when it equals the value held in kat. Tapping the chip runs a
 * handler built from the name and kat, remembered per name.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

internal class AlleEffekteBlattListItem(private val items: List<String>, private val kat: MutableState<String>) {
@Composable
operator fun invoke(scope: LazyItemScope, i: Int) {
                val k2 = items[i]
                // Reading kat.value here makes the chip recompose whenever the selected category
                // changes.
                val aktiv = k2 == kat.value
                // The entry "gemerkt" uses a fixed string resource; any other name goes to
                // lokalName with the prefix "kam_fxkat_" and the name itself as both remaining
                // arguments.
                val label = if (k2 == "gemerkt") stringResource(R.string.kam_effekte_gemerkt) else lokalName("kam_fxkat_", k2, k2)
                Text(
                    text = label,
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = if (aktiv) {
                        FontWeight.ExtraBold
                    } else {
                        FontWeight.Medium
                    },
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(if (aktiv) KameraFarben.lila else KameraFarben.glas)
                        .clickable(onClick = remember(k2) { AlleEffekteKatWahl(k2, kat) })
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                )
            }
}
