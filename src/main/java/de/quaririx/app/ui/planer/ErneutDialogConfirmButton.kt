/*
 * Renders the OK button of the re-run dialog. It is enabled only when a LdWahl is chosen with a
 * non-empty modus and gueltig set, and an fsk value exists. On click it passes these values and
 * the optional termin to onJa.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import java.time.LocalDateTime

/** Bestätigungs-Button des Erneut-Dialogs mit seiner Aktivierungs-Logik, gecaptured mit dem Zustand und der Auswahl. */
internal class ErneutDialogConfirmButton(
    private val onJa: (LdWahl, String, LocalDateTime?) -> Unit,
    private val ld: MutableState<LdWahl?>,
    private val fsk: MutableState<String?>,
    private val termin: MutableState<LocalDateTime?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val gewaehlt = ld.value
        val aktiv = gewaehlt != null && gewaehlt.modus.isNotEmpty() && gewaehlt.gueltig
            && fsk.value != null
        // The !! on gewaehlt relies on the enabled check, while fsk and termin are read again at
        // click time.
        TextButton(enabled = aktiv, onClick = {
            onJa(gewaehlt!!, fsk.value!!, termin.value)
        }) { Text("OK") }
    }
}
