/*
 * Renders the body of a selection dialog: a padded column with a title row holding the title and a
 * close button, followed by NutzerWahlInhalt. All data and callbacks arrive through the
 * constructor and are passed straight down. Only titel and onDismiss are used at this level, for
 * the title text and the close button.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.BattleCandidatesResponse

internal class NutzerWahlDialogContent(
    private val kandidaten: BattleCandidatesResponse,
    private val laden: Boolean,
    private val onSuche: Function1<Any?, Unit>,
    private val onWahl: Function1<Any?, Unit>,
    private val leerText: String,
    private val fussnote: String?,
    private val onMehrfach: Function1<Any?, Unit>,
    private val maxAuswahl: Int,
    private val sendet: Boolean,
    private val titel: String,
    private val onDismiss: Function0<Unit>,
) {
    /**
     * Because it is Composable and operator, an instance can be called like a function inside
     * composition.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // Titel-Zeile mit Schliessen-Button oben rechts
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title the remaining row width, which keeps the 32 dp close
                // button at the right edge.
                Text(
                    text = titel,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                )
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.size(32.dp),
                ) {
                    GegnerWahlCloseIcon()
                }
            }
            // The arguments are positional, so their order must match NutzerWahlInhalt's parameter
            // list.
            NutzerWahlInhalt(
                kandidaten,
                laden,
                onSuche,
                onWahl,
                leerText,
                fussnote,
                onMehrfach,
                maxAuswahl,
                sendet,
            )
        }
    }
}
