/*
 * Shows the date button's content: an undescribed calendar icon, a 6 dp gap, and the chosen day
 * formatted by PlanerZeit.kurzTag. If no day is chosen, it shows the "choose date" label instead.
 * The class reads state.value while composing, so the label updates whenever terminTag changes.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/** Inhalt des Datum-Knopfs der Terminwahl (OutlinedButton), Gegenstück zu [UhrzeitButtonContent]. */
internal class DatumButtonContent(
    private val state: State<BeitragEditorUi>,
) : @Composable (RowScope) -> Unit {

    /**
     * The RowScope argument is never read, so no row modifiers such as weight apply.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // A null contentDescription marks the icon as decorative, so only the following text is
        // announced.
        Icon(
            Icons.Filled.DateRange,
            contentDescription = null,
            tint = bwText2,
        )
        Spacer(Modifier.width(6.dp))
        // Falls back to the "choose date" label while terminTag is null.
        Text(
            state.value.terminTag?.let { PlanerZeit.kurzTag(it) }
                ?: stringResource(R.string.planer_datum_waehlen),
            color = bwText,
        )
    }
}
