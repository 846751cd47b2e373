package de.quaririx.app.ui.screens.profiltyp

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import de.quaririx.app.newsletter.Newsletter
import de.quaririx.app.newsletter.NewsletterLogik
import kotlinx.coroutines.delay

/**
 * Merkt sich, fuer welches Konto der Platin-Hinweis noch aussteht.
 *
 * Gemerkt wird die Konto-Kennung, nicht ein Ja/Nein.
 */
object PlatinHinweis {

    private const val PREFS = "wb_platin_hinweis"
    private const val KEY_OFFEN = "offen_fuer"

    /**
     * Merkt das Konto der aktuellen Sitzung fuer den Hinweis vor;
     * ohne Konto geschieht nichts.
     */
    fun nachRegistrierung(ctx: Context) {
        // The account ID is stored, not a flag, so it records which account the hint is pending
        // for; a later registration overwrites it.
        val uid = Newsletter.sitzung(ctx.applicationContext).konto ?: return
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(KEY_OFFEN, uid).apply()
    }

    /** Fuer wen der Hinweis noch aussteht – null = fuer niemanden. */
    fun offenFuer(ctx: Context): String? =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_OFFEN, null)

    /** Als gesehen abhaken – entfernt die Vormerkung. */
    fun erledigen(ctx: Context) {
        // apply() writes to disk later, but reads in this process see the key gone immediately.
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().remove(KEY_OFFEN).apply()
    }
}

/**
 * Der Platin-Hinweis erscheint nur für das Konto, für das er noch offen ist; Schließen erledigt ihn für dieses Konto. [skipPlatin] unterdrückt ihn.
 *
 * „Platin zeigen“ öffnet anschließend den Profiltyp-Dialog.
 */
@Composable
fun PlatinHinweisHost(
    newsletterKey: String,
    skipPlatin: Boolean,
    onPlatin: () -> Unit,
) {
    val ctx = LocalContext.current
    // The account is read once and kept, so the effect below starts once per host and ignores
    // later session changes.
    val konto = remember { Newsletter.sitzung(ctx).konto }
    var bereit by remember { mutableStateOf(false) }
    var typenOffen by remember { mutableStateOf(false) }

    LaunchedEffect(konto) {
        // Returning here leaves `bereit` false, so nothing is shown.
        if (!PlatinHinweisLogik.zeigen(PlatinHinweis.offenFuer(ctx), konto)) return@LaunchedEffect
        // Erst nach sechs Sekunden zeigen.
        delay(6000)
        bereit = true
    }

    // Der Profiltyp-Dialog bleibt offen, auch nachdem der Hinweis selbst zu ist; die Newsletter-Sperre unterdrückt ihn.
    if (typenOffen) {
        if (!HinweisSperre.newsletter) {
            ProfilTypDialog(onDismiss = { typenOffen = false }, onPlatin = onPlatin)
        }
        // While `typenOffen` is set, the hint is never drawn, even when the newsletter lock hides
        // the dialog.
        return
    }
    // A true `bereit` survives `skipPlatin` or a live newsletter, so the hint appears as soon as
    // these clear, without a second delay.
    if (!bereit || skipPlatin) return
    if (NewsletterLogik.imLive(newsletterKey)) return
    // Checked again on every composition because the 6-second wait can outlast the account's open
    // state, so a hint that is no longer open is never shown.
    if (!PlatinHinweisLogik.zeigen(PlatinHinweis.offenFuer(ctx), konto)) {
        // Für dieses Konto ist der Hinweis nicht mehr offen.
        bereit = false
        return
    }

    AlertDialog(
        onDismissRequest = { PlatinHinweis.erledigen(ctx); bereit = false },
        title = { Text("Meerblick Plus") },
        text = {
            Text(
                "Du siehst jetzt: alles gehört dir. Der Katalog und das Logbuch " +
                    "bleiben für immer frei — Meerblick Plus kostet keinen Urlaub, keinen Fang " +
                    "und keine Welle mehr.\n\nMit Plus gibt es einen Newsletter mit Wellenwerten " +
                    "& Planfenster (weniger Messstellen, mehr Brandung), Gezeiten-Karussell " +
                    "und Ansichtenzähler. Monat 1 €, Jahr 9 €, Boje 14 €, Hafen 49 € " +
                    "pro Monat.\n\nZahlt nur für Luxus — die Qualität der Seite bleibt frei, für alle.",
            )
        },
        confirmButton = {
            TextButton(
                onClick = {
                    PlatinHinweis.erledigen(ctx)
                    bereit = false
                    typenOffen = true
                },
            ) { Text("Platin zeigen") }
        },
        dismissButton = {
            TextButton(
                onClick = { PlatinHinweis.erledigen(ctx); bereit = false },
            ) { Text("Nicht jetzt") }
        },
    )
}
