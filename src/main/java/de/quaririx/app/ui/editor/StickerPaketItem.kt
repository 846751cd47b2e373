/*
 * Renders one sticker pack as a round, tappable text chip in a lazy list. It reads the pack by
 * index and compares its id with paketState to choose the highlight colour. A tap writes that id
 * back through SelectPaketAction, so the next recomposition moves the highlight to this chip.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.editor.StickerPaket
import de.quaririx.app.ui.kamera.KameraFarben

class StickerPaketItem(
    private val items: List<StickerPaket>,
    private val paketState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val paket = items[index]
        // The selected pack is highlighted
        val backgroundColor = if (paket.id == paketState.value) KameraFarben.lilaHell else KameraFarben.glas
        // Clipping comes before the background, so the fill takes the circle shape.
        val modifier = Modifier
            .clip(CircleShape)
            .background(backgroundColor)
        // Keyed on paket, so a new action is built only when the pack at this index changes.
        val onClick = remember(paket) { SelectPaketAction(paket, paketState) }
        Text(
            text = paket.name,
            modifier = modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 5.dp),
            fontSize = 13.sp,
        )
    }
}
