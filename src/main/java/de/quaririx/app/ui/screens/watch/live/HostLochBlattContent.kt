/*
 * Builds the column content of the host sheet: a hint text, a row of three stage buttons and, only
 * while an is true, a button that calls onEnde. A stage button counts as selected only when an is
 * true and stand reports that same stage, and clicking it calls onStufe with its number. Every
 * button shares the enabled flag.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

// Host sheet content: hint, one button per stage (the active one checked) and an end button while active.
internal fun hostLochBlattContent(
    an: Boolean, enabled: Boolean, onEnde: () -> Unit,
    stand: LochStand?, onStufe: (Int) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Text(
        stringResource(
            R.string.orbit_loch_host_hinweis,
        ),
        style = BlattKlein,
    )
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (stufe in 1..3) {
            // If an is false or stand is null, no button is selected; for example, stand.stufe 2
            // with an false leaves all three plain.
            val selected = an && stand?.stufe == stufe
            val label = stringResource(
                R.string.orbit_loch_stufe, stufe,
            ) + (if (selected) " ✓" else "")
            // Keyed on onStufe and stufe, so each button keeps the same click lambda across
            // recompositions until the callback changes.
            val onClick = remember(onStufe, stufe) {
                { onStufe(stufe) }
            }
            OrbitKnopf(label, selected, enabled, onClick)
        }
    }
    if (an) {
        OrbitKnopf(
            stringResource(
                R.string.orbit_loch_beenden,
            ), false, enabled, onEnde,
        )
    }
}
