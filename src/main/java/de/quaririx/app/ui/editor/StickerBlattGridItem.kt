package de.quaririx.app.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Raster-Zelle: anklickbarer Eintrag, ein Klick reicht ihn an onEbene weiter.
 */
class StickerBlattGridItem(
private val items: List<Any>,
private val onEbene: (String) -> Unit
) : Lambda<Unit>(4), Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // Scope and index bits only count when changed leaves them open; 4 or 32 means changed, 2
        // or 16 means unchanged.
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        if ((changed and 48) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        // Under mask 147, the value 146 needs both unchanged flags (2 and 16) and bit 1 clear;
        // only then, and only if the composer allows, is the cell skipped.
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress())
            traceEventStart(
                699646206,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:464)"
            )

        // Every item must be a String; any other type throws ClassCastException.
        val eintrag = items[index] as String
        val label: String = eintrag

        run {
            // Must be closed by endReplaceGroup below, before the trace end.
            composer.startReplaceGroup(1506411380)

            val bildgr = 32.sp

            run {
                // The click passes the shown text, not the index.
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

            composer.endReplaceGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }

}
