/*
 * Renders one colour swatch in a lazy list as a 30 dp circle filled with the colour that
 * EbenenZeichner.farbe derives from the item string. A thicker cyan border marks the swatch whose
 * string matches the text layer's farbe. Tapping runs a SetFontColorAction built from that string
 * and eState, and remember keeps one action per string across recompositions.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.background
import de.quaririx.app.editor.Ebene
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.quaririx.app.ui.editor.render.EbenenZeichner
import de.quaririx.app.ui.kamera.KameraFarben

class FarbeEintrag(
    private val items: List<String>,
    private val eState: MutableState<Ebene.Text>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie in 0 until items.size, otherwise the list access throws
        // IndexOutOfBoundsException.
        val c = items[index]
        // Case is ignored, so the swatch still shows as active when the layer stores the same
        // colour with different letter case.
        val aktiv = c.equals(eState.value.farbe, ignoreCase = true)
        Box(
            Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(Color(EbenenZeichner.farbe(c, -1)))
                .border(
                    if (aktiv) 3.dp else 1.5.dp,
                    if (aktiv) KameraFarben.cyan else Color.White,
                    CircleShape,
                )
                .clickable(onClick = remember(c) { SetFontColorAction(c, eState) }),
        )
    }
}
