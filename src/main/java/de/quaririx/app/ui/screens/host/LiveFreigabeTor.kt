/*
 * Shows the content only after a live-approval check allows it. On entry the gate calls pruefen
 * once and then follows the view model's state flow, so each state change redraws the gate. While
 * the check runs, a dark full-screen box with a spinner is shown. A blocked result keeps the same
 * dark box behind a dialog that only leads back through onZurueck, and the content is never
 * composed in that state.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Prüft die Live-Freigabe vor dem Anzeigen von [inhalt]. Solange
 * [LiveFreigabe.PRUEFT] wird ein neutraler Ladeindikator gezeigt; bei
 * [LiveFreigabe.GESPERRT] eine Sperr-Meldung mit „Zurück"; bei
 * [LiveFreigabe.FREI]/[LiveFreigabe.UNBEKANNT] der eigentliche Inhalt.
 */
@Composable
fun LiveFreigabeTor(
    onZurueck: () -> Unit,
    model: LiveFreigabeViewModel = hiltViewModel(),
    inhalt: @Composable () -> Unit,
) {
    // Keyed on Unit, so pruefen runs once each time the gate enters composition; recompositions
    // caused by new states do not start it again.
    LaunchedEffect(Unit) { model.pruefen() }
    val zustand by model.zustand.collectAsState()

    // FREI and UNBEKANNT share a branch, so a check that ends undecided does not block the host
    // from the content.
    when (zustand) {
        LiveFreigabe.FREI, LiveFreigabe.UNBEKANNT -> inhalt()
        LiveFreigabe.PRUEFT -> Box(
            modifier = Modifier.fillMaxSize().background(Color(0xFF060B18)),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = Color.White.copy(alpha = 0.7f),
                strokeWidth = 2.dp,
            )
        }
        // Draws only the empty background; the block message comes from the dialog below, which is
        // drawn on top of this box.
        LiveFreigabe.GESPERRT -> Box(
            modifier = Modifier.fillMaxSize().background(Color(0xFF060B18)),
        )
    }

    // Dismissing the dialog and pressing its button both call onZurueck, so the only way out is
    // back; the dialog stays as long as the state is GESPERRT.
    if (zustand == LiveFreigabe.GESPERRT) {
        AlertDialog(
            onDismissRequest = onZurueck,
            title = { Text("Live-Streams ab 18") },
            text = {
                Text(
                    "Für Live-Streams ist eine Jugendschutz-Zustimmung der Eltern " +
                    "erforderlich. Bitte sprecht das in den Einstellungen ab.",
                )
            },
            confirmButton = {
                TextButton(onClick = onZurueck) { Text("Zurück") }
            },
        )
    }
}

// Live-Freigabe-Tor: Composable-Slot-Lambdas des Hinweisdialogs.
private val lambda1: @Composable RowScope.() -> Unit = {
          Text(stringResource(R.string.common_ok))
        }

private val lambda2: @Composable () -> Unit = {
          Text(stringResource(R.string.profscr_live_needs_approval))
        }

private val lambda3: @Composable () -> Unit = {
          Text(stringResource(R.string.live_freigabe_noetig))
        }
