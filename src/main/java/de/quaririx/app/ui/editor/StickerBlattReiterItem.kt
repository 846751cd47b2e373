package de.quaririx.app.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.kamera.KameraFarben

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/** Reiter-Kapsel der Reiterzeile (Emoji | Pakete | Extras | GIF); der aktive Reiter wird hervorgehoben. */
class StickerBlattReiterItem(
private val items: List<Any>,
private val reiterState: MutableState<Reiter>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // Same flag layout as the grid cell: 4 or 32 means changed, 2 or 16 means unchanged.
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        if ((changed and 48) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // Skipped only when scope and index are reported unchanged and the composer allows it.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress())
            traceEventStart(
                -632812321,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
            )

        // Every item must be a Reiter; any other type throws ClassCastException.
        val eintrag = items[index] as Reiter

        run {
            composer.startReplaceGroup(1505326721)
            // Reading the state here means this tab is recomposed when the selection changes.
            val aktiv = eintrag == reiterState.value
            // There is no else branch, so every Reiter value needs its own case here.
            val text = when (eintrag) {
                Reiter.EMOJI -> stringResource(R.string.ed_reiter_emoji)
                Reiter.PAKETE -> stringResource(R.string.ed_reiter_sticker)
                Reiter.EXTRAS -> stringResource(R.string.ed_reiter_extras)
                // This label is fixed text, not a string resource, so it stays the same in every
                // language.
                Reiter.GIF -> "GIF"
            }
            val fettgr = if (aktiv) FontWeight.ExtraBold else FontWeight.Medium
            val schriftgr = 14.sp
            run {
                // Clip comes before background so the highlight fills the rounded shape; the
                // 999.dp radius gives round ends. Padding comes after clickable, so the padded
                // area also takes clicks.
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

            composer.endReplaceGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }

}
