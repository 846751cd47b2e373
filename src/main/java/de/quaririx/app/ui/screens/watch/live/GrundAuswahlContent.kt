/*
 * Draws a single-choice list of reasons as radio-style rows. Each pair supplies a code and a
 * label. Tapping a row writes its code into the shared grund state. Because every row reads
 * grund.value, Compose redraws the rows when it changes, so a row is shown as selected exactly
 * when its code equals grund.value.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.quaririx.app.ui.theme.WBFein

/** Grund-Auswahl für die Meldung. */
class GrundAuswahlContent(
    private val gruende: List<Pair<String, String>>,
    private val grund: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Selection is compared by code, not by position. If two pairs share a code, tapping
            // either one marks both as selected. An empty list draws nothing.
            gruende.forEach { (code, label) ->
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .defaultMinSize(minHeight = WBFein.hit)
                        .clickable { grund.value = code },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The outer ring is 16 dp, in accent colour when selected and hairline
                    // otherwise. After the 3 dp padding, the fill covers the inner 10 dp circle:
                    // accent when selected, transparent otherwise, which gives a filled dot.
                    Box(
                        modifier = Modifier.size(16.dp)
                            .border(
                                1.dp,
                                if (grund.value == code) WBFein.accent
                                else WBFein.hairline,
                                CircleShape
                            )
                            .padding(3.dp)
                            .background(
                                if (grund.value == code) WBFein.accent
                                else Color.Transparent,
                                CircleShape
                            )
                    )
                    AbstandB(10)
                    Text(label, style = BlattText)
                }
            }
        }
    }
}
