/*
 * Renders the action button's caption as bold white 15sp text, picked from two string resources.
 */
package de.quaririx.app.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

/** Label des Aktions-Knopfs, abhaengig davon, ob der Download bereits fertig ist. */
internal class UpdateInstallLabel(
    private val downloadReady: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(aktionsKnopf: RowScope) {
        // Reading downloadReady.value during composition makes the caption recompose, switching
        // from the load text to the install text once the flag is set true.
        Text(
            stringResource(if (downloadReady.value) R.string.updatedlg_install_now else R.string.updatedlg_load_update),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
