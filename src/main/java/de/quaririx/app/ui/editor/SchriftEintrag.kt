/*
 * Renders one font choice in a lazy list as a pill-shaped label that shows the font's name in that
 * font's own typeface. The entry turns white with black text when its id equals the text layer's
 * schrift. Tapping runs a SetFontIdAction on eState. The FontFamily is cached per font id and
 * fontVersionState value, so raising that counter makes the typeface load again from res.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.background
import de.quaririx.app.editor.Ebene
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.editor.KatalogSchrift
import de.quaririx.app.ui.editor.render.EditorRessourcen

class SchriftEintrag(
    private val items: List<KatalogSchrift>,
    private val eState: MutableState<Ebene.Text>,
    private val fontVersionState: MutableIntState,
    private val res: EditorRessourcen,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val f = items[index]
        // The match is by id only, so catalogue entries that share an id all show as active.
        val aktiv = f.id == eState.value.schrift
        // Schriftfamilie neu laden, sobald sich die Schrift-Version aendert
        val familie = remember(f.id, fontVersionState.intValue) {
            val typeface = res.schrift(f.id)
            FontFamily(typeface)
        }
        // Clip comes before background and clickable, so the fill and the touch area follow the
        // pill shape (50 percent corners). Padding comes after clickable, so the whole padded
        // label responds to taps.
        Text(
            f.name,
            Modifier
                .clip(RoundedCornerShape(50))
                .background(if (aktiv) Color.White else Color.White.copy(alpha = 0.15f))
                .clickable(onClick = remember(f) { SetFontIdAction(f, eState) })
                .padding(horizontal = 14.dp, vertical = 7.dp),
            color = if (aktiv) Color.Black else Color.White,
            fontSize = 15.sp,
            fontFamily = familie,
        )
    }
}
