/*
 * Draws one grid cell as a text label at 32 sp and passes that label to onEbene when it is tapped.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding

/**
 * Raster-Zelle: anklickbarer Eintrag, ein Klick reicht ihn an onEbene weiter.
 */
class StickerBlattGridItem(
private val items: List<Any>,
private val onEbene: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // Each entry must be a String, or the cast throws; an index outside items throws on
        // lookup.
        val eintrag = items[index] as String
        val label: String = eintrag

        run {

            val bildgr = 32.sp

            run {
                // Padding comes before clickable, so the 6 dp border lies outside the tap area.
                Text(
                    text = label,
                    modifier = Modifier
                        .padding(6.dp)
                        .clickable(
                            onClick = {
                                onEbene(label)
                            }
                        ),
                    fontSize = bildgr
                )
            }

        }
    }

}
