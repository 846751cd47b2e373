/*
 * Renders one date heading as a lazy-grid item. An instance holds a single tag string. When it is
 * invoked as a composable, it shows the text that datumLesbar returns for that tag, in bold cyan
 * at 12 sp.
 */
package de.quaririx.app.ui.chats.einstellungen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.kamera.KameraFarben

// Überschrift mit lesbarem Datum über einer Gruppe im Medien-Raster.
internal class DatumKopfZeile : @Composable (LazyGridItemScope) -> Unit {
    public constructor(tag: String) {
        this.tag = tag
    }

    @Composable
    public override operator fun invoke(itemScope: LazyGridItemScope) {
        // The item scope argument is not used. The padding is 6 dp at the sides, 12 dp above and 4
        // dp below, which puts more space before a heading than after it.
        Text(
            datumLesbar(this.tag),
            Modifier.padding(start = 6.dp, top = 12.dp, end = 6.dp, bottom = 4.dp),
            color = KameraFarben.cyan,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    private val tag: String
}
