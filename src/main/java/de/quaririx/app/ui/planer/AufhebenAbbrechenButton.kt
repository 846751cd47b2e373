/*
 * Text button for the Aufheben question. A click hands the shared question state and null to
 * PlanerKalenderScreenSetAufhebenFrage, and no view model is called.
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

internal class AufhebenAbbrechenButton(
    val aufhebenFrageDelegate: MutableState<Beitrag?>,
) {
    @Composable
    fun Content() {
        // remember without keys keeps the first click lambda, with the delegate it captured,
        // across recompositions.
        TextButton(
            onClick = remember { { PlanerKalenderScreenSetAufhebenFrage(aufhebenFrageDelegate, null) } },
            content = { Text(stringResource(R.string.planer_abbrechen)) }
        )
    }
}
