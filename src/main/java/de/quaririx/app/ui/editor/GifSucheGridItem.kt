/*
 * Renders one cell of a lazy grid. It looks up a (typ, url) pair by index, loads the image from
 * url with Coil, and passes both values to onWahl when the cell is tapped.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

class GifSucheGridItem(
    private val items: List<Pair<String, String>>,
    private val onWahl: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val (typ, url) = items[index]
        val modifier = Modifier
            .padding(4.dp)
            .size(92.dp)
        // Remembered on onWahl, typ and url, so recomposition keeps the same lambda until one of
        // them changes.
        val onClick = remember(onWahl, typ, url) { { onWahl(typ, url) } }
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = modifier.clickable(onClick = onClick),
        )
    }
}
