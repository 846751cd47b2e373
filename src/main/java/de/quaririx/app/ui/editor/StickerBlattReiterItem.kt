/*
 * Draws the tab pill for the Reiter at the given index, and a tap writes that Reiter into the
 * shared reiterState. Each composition compares the entry with reiterState.value, so a change of
 * state restyles the pill.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.kamera.KameraFarben


/** Reiter-Kapsel der Reiterzeile (Emoji | Pakete | Extras | GIF); der aktive Reiter wird hervorgehoben. */
internal class StickerBlattReiterItem(
private val items: List<Any>,
private val reiterState: MutableState<Reiter>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Entries must be Reiter values, or the cast throws.
        val eintrag = items[index] as Reiter

        run {
            val aktiv = eintrag == reiterState.value
            // The when covers all four values without an else, so adding a new value breaks
            // compilation here until it gets a label; GIF uses a fixed text instead of a string
            // resource.
            val text = when (eintrag) {
                Reiter.EMOJI -> stringResource(R.string.ed_reiter_emoji)
                Reiter.PAKETE -> stringResource(R.string.ed_reiter_sticker)
                Reiter.EXTRAS -> stringResource(R.string.ed_reiter_extras)
                Reiter.GIF -> "GIF"
            }
            val fettgr = if (aktiv) FontWeight.ExtraBold else FontWeight.Medium
            val schriftgr = 14.sp
            run {
                // Clip comes before background, which keeps the colour inside the rounded shape.
                // Padding comes after clickable, so the whole pill, padding included, reacts to
                // taps.
                Text(
                    text = text,
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(if (aktiv) KameraFarben.lila else KameraFarben.glas)
                        .clickable(
                            onClick = {
                                reiterState.value = eintrag
                            }
                        )
                        .padding(horizontal = 14.dp, vertical = 7.dp),
                    fontWeight = fettgr,
                    fontSize = schriftgr
                )
            }

        }
    }

}
