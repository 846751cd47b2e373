package de.quaririx.app.newsletter

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import kotlinx.coroutines.launch

/**
 * Der Newsletter-Schalter der Einstellungen: liest den Stand beim Anzeigen und nach jeder Rückkehr
 * (ON_RESUME, etwa aus dem Postfach), die Wahl geht mit [NewsletterLogik.QUELLE_EINSTELLUNGEN] an
 * den Server. Solange die Bestätigung aussteht, gilt der Schalter als an ([NewsletterLogik.schalterAn]).
 */
@Composable
fun NewsletterEinstellung() {
    val ctx = LocalContext.current
    val lebenszyklus = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val konto = remember { Newsletter.sitzung(ctx).konto }
    val aktuell by Newsletter.aktuell.collectAsState()
    val stand = aktuell?.takeIf { it.first == konto }?.second
    var laeuft by remember { mutableStateOf(false) }

    DisposableEffect(lebenszyklus) {
        val beobachter = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) scope.launch { Newsletter.standNachSchreiben(ctx) }
        }
        lebenszyklus.lifecycle.addObserver(beobachter)
        NewsletterEinstellungOnDispose(lebenszyklus, beobachter)
    }

    val fehlerText = stringResource(R.string.newsletter_save_failed)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bwCard)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.newsletter_switch), color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(
                stringResource(
                    if (stand != null && NewsletterLogik.wartetHinweis(stand)) R.string.newsletter_pending else R.string.newsletter_switch_sub
                ),
                color = bwText2,
                fontSize = 12.sp,
            )
        }
        Switch(
            checked = stand?.let(NewsletterLogik::schalterAn) ?: false,
            onCheckedChange = { an ->
                laeuft = true
                Newsletter.setzenImHintergrund(ctx, an, NewsletterLogik.QUELLE_EINSTELLUNGEN) { ergebnis ->
                    laeuft = false
                    if (ergebnis.fehler != null) Toast.makeText(ctx, fehlerText, Toast.LENGTH_SHORT).show()
                }
            },
            enabled = stand != null && !laeuft,
            colors = SwitchDefaults.colors(checkedTrackColor = bwAccent),
        )
    }
}
