/*
 * Shows the dialog's confirm text button, which passes the current name and the optional end
 * instant to onAnlegen on click.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.time.Instant
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/** "Anlegen"-Button — nur aktiv, wenn ein Name getippt wurde. */
@Composable
internal fun NeueKampagneDialogAnlegenButton(
    onAnlegen: (String, Instant?) -> Unit,
    name: MutableState<String>,
    ende: MutableState<Instant?>,
) {
    // A name of only spaces counts as blank, so "  " keeps the button disabled; a valid name is
    // passed on untrimmed.
    val bietetAn = name.value.isNotBlank()
    TextButton(
        onClick = { onAnlegen(name.value, ende.value) },
        enabled = bietetAn,
    ) {
        NeueKampagneDialogAnlegenLabel()
    }
}

@Composable
private fun NeueKampagneDialogAnlegenLabel() {
    Text(stringResource(R.string.planer_anlegen), color = bwAccent)
}
