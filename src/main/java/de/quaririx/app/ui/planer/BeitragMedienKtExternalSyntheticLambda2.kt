/*
 * Handles one-argument callbacks that each capture one value: storing a measured row height,
 * storing a float, filling a lazy list with images, and building changed copies of the editor UI
 * state. The id chosen at construction decides which of these runs.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/** Shared one-argument lambda; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda2` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?

    constructor(captured: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = captured
    }

    override fun invoke(value: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                // Zero heights are ignored, so rowHöhe never becomes 0.
                val rowHoehe = `f$0` as MutableIntState
                val groesse = value as IntSize
                if (groesse.height > 0) rowHoehe.intValue = groesse.height
                Unit
            }
            // The float is stored as given, without clamping.
            1 -> { (`f$0` as MutableFloatState).floatValue = value as Float }
            2 -> {
                // Entries that are not strings are skipped. Each remaining URL becomes one 180 dp
                // square image, cropped and clipped to 10 dp corners, and an empty list adds no
                // items.
                val urls = (`f$0` as List<*>).filterIsInstance<String>()
                (value as LazyListScope).items(urls) { url ->
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        modifier = Modifier.size(180.dp).clip(RoundedCornerShape(10.dp)),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            // Returns a new state with only kampagneId replaced; a null capture clears it, and all
            // other fields are kept.
            3 -> { (value as BeitragEditorUi).copy(kampagneId = `f$0` as Long?) }
            else -> { (value as BeitragEditorUi).copy(ld = `f$0` as LdWahl) }
        }
    }
}
