/*
 * A click first hands the shared question state and null to PlanerKalenderScreenSetAufhebenFrage,
 * then calls vm.aufheben with the Beitrag passed to the constructor. The label comes from a string
 * resource.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import de.quaririx.app.data.planer.Beitrag

/* Knopf, der die Aufheben-Frage schließt und den Beitrag aufhebt. */
internal class AufhebenJaButton(
    val vm: PlanerViewModel,
    val b: Beitrag,
    val aufhebenFrageDelegate: MutableState<Beitrag?>,
) {
    @Composable
    fun Content() {
        TextButton(
            onClick = remember(vm, b) {
                {
                    PlanerKalenderScreenSetAufhebenFrage(aufhebenFrageDelegate, null)
                    vm.aufheben(b)
                }
            },
            content = { Text(stringResource(R.string.planer_aufheben_ja)) }
        )
    }
}
