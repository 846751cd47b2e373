/*
 * Renders moderation buttons for one user in a live room, showing only those that zugang.status
 * permits. Kick and mute only set frage, which opens a confirmation dialog, while mod and unmod
 * send at once. Every request goes through ausfuehren, which shares the laeuft flag with the
 * dialog buttons so only one request is pending at a time. When the answer arrives, the toast text
 * comes from liveModMeldung, and onFertig runs only on success while lebt is still true.
 */
package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MicOff
import androidx.compose.material.icons.outlined.PersonRemove
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Moderations-Zeile für einen Nutzer im Live: Entfernen und Stummschalten fragen nach, Ernennen und
 * Entziehen laufen sofort. Nur sichtbar, wenn der Zugang Aktionen für diesen Nutzer erlaubt.
 */
@Composable
fun LiveModZeile(zugang: LiveModZugang?, username: String, onFertig: () -> Unit) {
    // The early return comes before any remember, so the row keeps no state while hidden and
    // starts fresh when it appears again.
    if (zugang == null || !zugang.zeigtAktionen(username)) return
    val ctx = LocalContext.current
    // Antworten, die nach dem Verlassen der Komposition eintreffen, zeigen nur noch den Hinweis.
    val lebt = remember { AtomicBoolean(true) }
    // The Unit key runs the effect once per entry into the composition; classId 0 sets lebt to
    // true and returns LiveModZeileDispose for leaving.
    DisposableEffect(Unit, effect = LiveModLebtEffekt(lebt, 0))
    // Offene Rückfrage: "kick" oder "mute"; null, wenn keine offen ist.
    val frage = remember { mutableStateOf<String?>(null) }
    // Shared by ausfuehren and the enabled state of every dialog button, so taps stay blocked
    // until the callback resets it.
    val laeuft = remember { mutableStateOf(false) }
    // The answer can arrive after recompositions; reading fertigAktuell.value then calls the
    // newest onFertig, not the one captured at the first composition.
    val fertigAktuell = rememberUpdatedState(onFertig)
    val status = zugang.status
    // A null stufe means the user has no role yet, which picks the mod button over unmod below.
    val stufe = zugang.stufe(username)

    fun ausfuehren(aktion: String, sekunden: Int) {
        // Eine Aktion zur Zeit; ein zweiter Tipp während der Anfrage wird verworfen.
        if (laeuft.value) return
        laeuft.value = true
        // laeuft is reset and the toast is shown even if the row has already left; only the
        // onFertig call needs both ok and lebt.
        zugang.aktion(aktion, username, sekunden) { ok, meldung ->
            laeuft.value = false
            Toast.makeText(ctx, liveModMeldung(ctx, ok, meldung, aktion), Toast.LENGTH_SHORT).show()
            if (ok && lebt.get()) fertigAktuell.value()
        }
    }

    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(stringResource(R.string.livemod_titel), style = BlattKlein)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            if (status.darfKicken) {
                // Kick sends nothing here; the request goes out from the confirm button in the
                // dialog.
                KleinKnopf(Icons.Outlined.PersonRemove, stringResource(R.string.livemod_kick), Modifier.weight(1f)) { frage.value = "kick" }
            }
            if (status.darfStumm) {
                KleinKnopf(Icons.Outlined.MicOff, stringResource(R.string.livemod_mute), Modifier.weight(1f)) { frage.value = "mute" }
            }
            if (status.darfErnennen) {
                // Wer schon eine Stufe hat, verliert sie; sonst wird er Mod.
                if (stufe == null) {
                    KleinKnopf(Icons.Outlined.Shield, stringResource(R.string.livemod_mod), Modifier.weight(1f)) { ausfuehren("mod", 0) }
                } else {
                    KleinKnopf(Icons.Outlined.Shield, stringResource(R.string.livemod_unmod), Modifier.weight(1f)) { ausfuehren("unmod", 0) }
                }
            }
        }
    }

    // Each dialog button clears frage before calling ausfuehren, so the dialog closes at once; if
    // a request is still pending, ausfuehren returns and the tap is dropped. The mute dialog has
    // no confirm button, since each duration button both confirms and sends.
    when (frage.value) {
        "kick" -> AlertDialog(
            onDismissRequest = { frage.value = null },
            containerColor = BlattBg,
            title = { Text(stringResource(R.string.livemod_kick_frage), style = BlattTitel) },
            text = { Text(username, style = BlattText.copy(color = WBFein.text2)) },
            confirmButton = {
                TextButton(onClick = { frage.value = null; ausfuehren("kick", 0) }, enabled = !laeuft.value) {
                    with(LiveModZeileEndeText(false)) { invoke() }
                }
            },
            dismissButton = { LiveModZeileFrageButton(frage)() },
        )
        "mute" -> AlertDialog(
            onDismissRequest = { frage.value = null },
            containerColor = BlattBg,
            title = { Text(stringResource(R.string.livemod_mute), style = BlattTitel) },
            text = {
                Column {
                    // Dauer in Sekunden, wie sie das Signal erwartet (60 bis 86400).
                    listOf(
                        300 to R.string.livemod_dauer_5m,
                        600 to R.string.livemod_dauer_10m,
                        3600 to R.string.livemod_dauer_1h,
                        86400 to R.string.livemod_dauer_24h,
                    ).forEach { (sekunden, label) ->
                        TextButton(onClick = { frage.value = null; ausfuehren("mute", sekunden) }, enabled = !laeuft.value) {
                            Text(stringResource(label), style = BlattText)
                        }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { LiveModZeileFrageButton(frage)() },
        )
        else -> Unit
    }
}

/**
 * Text zur Antwort einer Moderationsaktion: der Hinweis-Code aus [LiveModParser.hinweis] wird
 * übersetzt; ohne Hinweis gilt die Erfolgsmeldung der Aktion.
 */
fun liveModMeldung(ctx: Context, ok: Boolean, meldung: String?, aktion: String): String {
    // Null becomes an empty code, and case and spaces are dropped, so " Teilweise " matches
    // "teilweise".
    val code = meldung?.trim()?.lowercase().orEmpty()
    // Checks run in order, so an earlier substring wins: "host_berechtigung" gives
    // keine_berechtigung, not host_geschuetzt. Any other non-empty code gives the error text even
    // when ok is true.
    val id = when {
        code == "teilweise" -> R.string.livemod_teilweise
        code == "unklar" -> R.string.livemod_unklar
        code.contains("berechtigung") -> R.string.livemod_keine_berechtigung
        code.contains("host") -> R.string.livemod_host_geschuetzt
        code.contains("geschuetzt") || code.contains("geschützt") -> R.string.livemod_ziel_geschuetzt
        code.contains("selbst") -> R.string.livemod_nicht_selbst
        code.contains("unbekannt") -> R.string.livemod_nutzer_unbekannt
        code.contains("nachricht") -> R.string.livemod_keine_nachricht
        // Ein unbekannter Code ohne Erfolg: allgemeiner Fehler.
        code.isNotEmpty() || !ok -> R.string.livemod_fehler
        // Only an empty code with ok true reaches here. For example, ok=true, meldung=null and
        // aktion="mute" give livemod_stumm, while "mod" or "unpin" fall through to livemod_ok.
        aktion == "kick" -> R.string.livemod_gekickt
        aktion == "mute" -> R.string.livemod_stumm
        aktion == "unmute" -> R.string.livemod_entstummt
        aktion == "unmod" || aktion == "unadmin_plus" -> R.string.livemod_rollen_weg
        else -> R.string.livemod_ok
    }
    return ctx.getString(id)
}
