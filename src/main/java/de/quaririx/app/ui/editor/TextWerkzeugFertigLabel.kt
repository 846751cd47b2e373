package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R

@Composable
internal fun RowScope.TextWerkzeugFertigLabel() {
    // No color is set here, so the text follows the surrounding content color, unlike the cyan
    // GrundWerkzeug label.
    Text(stringResource(R.string.ed_fertig), fontWeight = FontWeight.Bold)
}

/** Wählt über classId, ob die Text- oder die Grundbearbeitung übernommen wird. */
class WerkzeugAnwendenAktion(
    val block: Function1<*, *>,
    val classId: Int,
    val state: MutableState<*>,
) : Function0<Any?> {
    /**
     * classId 0 selects the text editing; every other value falls back to the basic editing.
     */
    override operator fun invoke(): Any? = when (classId) {
        0 -> textWerkzeugAnwenden(block, state)
        else -> grundWerkzeugAnwenden(block, state)
    }
}

/** Übernimmt die bearbeitete Text-Ebene: der Rückruf erhält den aktuellen Zustand. */
@Suppress("UNCHECKED_CAST")
private fun textWerkzeugAnwenden(block: Function1<*, *>, state: MutableState<*>): Any? =
    (block as (Any?) -> Any?)(state.value)

/** Übernimmt die Grundbearbeitung: der Rückruf erhält den aktuellen Zustand. */
@Suppress("UNCHECKED_CAST")
private fun grundWerkzeugAnwenden(block: Function1<*, *>, state: MutableState<*>): Any? =
    (block as (Any?) -> Any?)(state.value)
