/*
 * Draws a full-width row with a label and a switch, both bound to the caller-owned nichtMehr flag.
 * A tap anywhere on the row inverts the flag, while the switch sets it to the value it reports.
 * Because the flag is shared state, the caller sees every change.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein

/** Zeile mit Schalter "nicht mehr fragen"; ein Tipp auf die ganze Zeile schaltet um. */
class LiveSchnellRoseNichtFragenZeile(
    private val nichtMehr: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val onClick = remember { {
            // Reads the current value at click time, so repeated taps alternate true, false, true.
            nichtMehr.value = !nichtMehr.value
        } }
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the label all width the switch leaves over, so the switch sits at
            // the row's end.
            Text(
                text = stringResource(R.string.erlebnisleiste_dont_ask),
                modifier = Modifier.weight(1f),
                style = BlattText,
            )
            Switch(
                checked = nichtMehr.value,
                onCheckedChange = { it: Boolean ->
                    nichtMehr.value = it
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = WBFein.accent,
                ),
            )
        }
    }
}
