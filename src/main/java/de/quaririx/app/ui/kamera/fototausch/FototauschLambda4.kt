/*
 * Runs one of three behaviours, chosen by classId, when given a single argument. Branch 0 fills a
 * LazyListScope with category chips bound to a nullable category state. Branch 1 turns a Selfie
 * phase into Arbeitet carrying the reported progress. The default branch fills a LazyGridScope
 * with template tiles that write into the phase state. The source and state parameters are
 * untyped, so each branch casts them to what it expects, and a mismatched classId fails with
 * ClassCastException.
 */
package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.editor.FototauschVorlage

internal class FototauschLambda4(
    private val source: Any,
    private val state: MutableState<Any?>,
    private val classId: Int) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) : Unit {
        when (classId) {
            // Kategorie-Chips: "alle" zuerst, dann jede Kategorie.
            0 -> {
                val kategorien = source as List<String>
                // The same state object doubles as the selection. A null value means no category
                // is chosen.
                val gewaehlt = state as MutableState<String?>
                (arg as LazyListScope).apply {
                    item {
                        // The "all" chip is selected only while the selection is null, and
                        // clicking it clears the selection.
                        KatChip(
                            text = stringResource(R.string.ft_alle),
                            selected = gewaehlt.value == null,
                            onClick = { gewaehlt.value = null },
                        )
                    }
                    // When the list is empty, only the "all" chip is emitted.
                    items(kategorien.size) { i ->
                        val name = kategorien[i]
                        KatChip(
                            text = name,
                            selected = gewaehlt.value == name,
                            onClick = { gewaehlt.value = name },
                        )
                    }
                }
            }
            // Fortschritt des Fototauschs in die Phase übernehmen
            1 -> state.value = FtPhase.Arbeitet((source as FtPhase.Selfie).vorlage, arg as Int?)
            // Vorlagen-Raster; die Ids der Vorlagen sind die Schlüssel.
            else -> {
                // Template ids must be unique within this list, because Compose lazy layouts
                // reject duplicate keys.
                val sichtbar = source as ArrayList<FototauschVorlage>
                (arg as LazyGridScope).items(sichtbar.size, key = { idx -> sichtbar[idx].id }) { idx ->
                    VorlageGridItem(sichtbar, state as MutableState<FtPhase>)(this, idx)
                }
            }
        }
    }
}
