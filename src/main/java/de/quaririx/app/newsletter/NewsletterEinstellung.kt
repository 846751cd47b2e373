package de.quaririx.app.newsletter

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import de.quaririx.app.R
import de.quaririx.app.ui.screens.profile.SettingSwitch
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
    // Die Zeile der übrigen Schalter (SettingSwitch), mit dem Hinweis, solange die Bestätigung aussteht.
    SettingSwitch(
        R.string.newsletter_switch,
        if (stand != null && NewsletterLogik.wartetHinweis(stand)) R.string.newsletter_pending else R.string.newsletter_switch_sub,
        an = stand?.let(NewsletterLogik::schalterAn) ?: false,
        gesperrt = stand == null || laeuft,
    ) { an ->
        laeuft = true
        Newsletter.setzenImHintergrund(ctx, an, NewsletterLogik.QUELLE_EINSTELLUNGEN) { ergebnis ->
            laeuft = false
            if (ergebnis.fehler != null) Toast.makeText(ctx, fehlerText, Toast.LENGTH_SHORT).show()
        }
    }
}
