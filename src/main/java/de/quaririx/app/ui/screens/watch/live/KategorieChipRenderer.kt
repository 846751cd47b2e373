/*
 * Draws one section tab chip in a lazy row; each reiter pair gives a key (first) and a label
 * (second). A chip counts as active when its key equals the reiter in the liste state, and a click
 * hands that key to vm.waehleEntdecken.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.WBFein

/**
 * Ein Chip der Sektions-Reiter; der aktive Reiter wird hervorgehoben. A11y:
 * onClickLabel + Role.Tab.
 */
class KategorieChipRenderer(
    private val reiter: List<Pair<String, String>>,
    private val vm: LiveErlebnisViewModel,
    private val liste: State<LiveEntdeckenStand>,
) {
@Composable
operator fun invoke(items: LazyItemScope, index: Int) {
    // index must lie within reiter's bounds, or this lookup throws.
    val (first, second) = reiter[index]
    // Reading liste.value here makes the chip recompose whenever the selected reiter changes.
    val aktiv = first == liste.value.reiter
    // Clip and border share this shape, so the outline follows the rounded fill.
    val chipShape = RoundedCornerShape(4.dp + WBFein.chipRadius)
    // The Box enforces the WBFein.hit minimum height, so the clickable area can be taller than the
    // drawn chip.
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = WBFein.hit)
            .clickable(
                onClickLabel = second,
                role = Role.Tab,
                onClick = { vm.waehleEntdecken(first) },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Clip comes before background so the fill is rounded, and padding comes last so it sits
        // inside both the fill and the border.
        Text(
            text = second,
            style = BlattText.copy(
                color = if (aktiv) Color.White else WBFein.text2,
                fontSize = 12.sp,
            ),
            maxLines = 1,
            modifier = Modifier
                .clip(chipShape)
                .background(if (aktiv) WBFein.accent.copy(alpha = 0.35f) else Color.White.copy(alpha = 0.06f))
                .border(
                    WBFein.hairlineWidth,
                    if (aktiv) WBFein.accentText.copy(alpha = 0.6f) else WBFein.hairline,
                    chipShape,
                )
                .padding(horizontal = 12.dp, vertical = 6.dp),
        )
    }
}
}
