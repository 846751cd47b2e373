package de.quaririx.app.newsletter

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.screens.profiltyp.HinweisSperre
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2
import kotlinx.coroutines.delay

/**
 * Fragt einmal je Konto nach dem Newsletter: lädt den Stand nach [NewsletterLogik.HINWEIS_WARTEN_MS]
 * und zeigt das Blatt, solange [NewsletterLogik.hinweisZeigen] es erlaubt. Im Live-Feed ([kanal])
 * und solange [gesperrt] gilt, bleibt es verborgen. Während es offen ist, hält es
 * [HinweisSperre.newsletter].
 */
@Composable
fun NewsletterHinweisHost(kanal: String?, gesperrt: Boolean) {
    val ctx = LocalContext.current
    val konto = remember { Newsletter.sitzung(ctx).konto }
    val standDelegate = remember { mutableStateOf(NewsletterStand(gefragt = true)) }
    var geladen by remember { mutableStateOf(false) }

    LaunchedEffect(konto) {
        if (konto.isNullOrBlank() || Newsletter.lokalGefragt(ctx, konto)) return@LaunchedEffect
        // Only the first host per account asks the server; later hosts reuse the stored stand.
        if (!NewsletterHinweis.abfragen(konto)) {
            NewsletterHinweis.standFuer(konto)?.let { standDelegate.value = it; geladen = true }
            return@LaunchedEffect
        }
        val ergebnis = try {
            delay(NewsletterLogik.HINWEIS_WARTEN_MS)
            Newsletter.standNachSchreiben(ctx)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // The host left before the answer came (the shell moved on after the login): a later
            // host may ask again, else the account is never asked in this process.
            NewsletterHinweis.zuruecksetzen(konto)
            throw e
        }
        val stand = ergebnis.stand
        if (stand == null) {
            // Failed: a later host may ask again.
            NewsletterHinweis.zuruecksetzen(konto)
            return@LaunchedEffect
        }
        NewsletterHinweis.merkeStand(konto, stand)
        standDelegate.value = stand
        geladen = true
    }

    val zeigen = geladen &&
        !NewsletterHinweis.erledigt(konto) &&
        NewsletterLogik.hinweisZeigen(
            standDelegate.value,
            Newsletter.lokalGefragt(ctx, konto),
            gesperrt || NewsletterLogik.imLive(kanal),
        )
    if (!zeigen) return

    DisposableEffect(Unit) {
        HinweisSperre.newsletter = true
        NewsletterHinweisHostDispose()
    }
    val fehlerText = stringResource(R.string.newsletter_save_failed)
    val wartetText = stringResource(R.string.newsletter_pending)
    val inhalt = remember(ctx, fehlerText, wartetText) {
        NewsletterHinweisInhalt(ctx, fehlerText, wartetText, konto.orEmpty(), standDelegate)
    }
    LichtvorhangBlatt(
        onDismissRequest = {
            newsletterHinweisHostAntworten(konto.orEmpty(), ctx, standDelegate, fehlerText, wartetText, false)
        },
    ) { inhalt(this) }
}

/**
 * Antwort auf den Hinweis: merkt das Konto lokal als gefragt, erledigt den Hinweis und sendet die
 * Wahl im Hintergrund. Ein Fehler oder eine ausstehende Bestätigung wird kurz angezeigt.
 */
internal fun newsletterHinweisHostAntworten(
    konto: String,
    context: Context,
    standDelegate: MutableState<NewsletterStand>,
    fehlerText: String,
    wartetText: String,
    an: Boolean,
) {
    Newsletter.lokalMerken(context, konto)
    NewsletterHinweis.erledigen(konto)
    standDelegate.value = standDelegate.value.copy(gefragt = true)
    Newsletter.setzenImHintergrund(context, an, NewsletterLogik.QUELLE_HINWEIS) { ergebnis ->
        ergebnis.stand?.let { standDelegate.value = it }
        when {
            ergebnis.fehler != null -> Toast.makeText(context, fehlerText, Toast.LENGTH_SHORT).show()
            ergebnis.stand?.let { NewsletterLogik.wartetHinweis(it) } == true ->
                Toast.makeText(context, wartetText, Toast.LENGTH_LONG).show()
        }
    }
}

/** Haken für den Newsletter bei der Registrierung. */
@Composable
fun NewsletterHaken(checked: Boolean, onCheckedChange: (Boolean) -> Unit, enabled: Boolean = true) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = CheckboxDefaults.colors(checkedColor = bwAccent),
        )
        Text(stringResource(R.string.newsletter_consent), color = bwText2, fontSize = 13.sp)
    }
}
