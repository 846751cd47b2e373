package de.quaririx.app.ui.editor.entfernen

import android.content.Context
import android.widget.Toast
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.editor.EntfernenRepository
import de.quaririx.app.editor.entfernen.AnzeigeAbbildung
import de.quaririx.app.editor.entfernen.EntfernenFehler

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

/**
 * Fuehrt den Entfernen-Lauf aus: bereitet Bild und Maske vor, startet den Auftrag, wartet auf
 * das Ergebnis und setzt es in das Bild ein. Bei einem Abbruch wird ein bereits gestarteter
 * Auftrag im Hintergrund abgebrochen. Im `finally` wird der Bedienstand nur dann
 * zurueckgesetzt, wenn noch der eigene Job auf dem Feld steht, damit ein verspaeteter Lauf
 * den Eintrag eines neuen Laufs nicht loescht.
 */
internal suspend fun CoroutineScope.entfernenLauf(
    repository: EntfernenRepository,
    verlauf: EntfernenVerlauf,
    bild: Bitmap,
    onFoto: (Bitmap, Boolean) -> Unit,
    kopie: List<AnzeigeStrich>,
    abbildung: AnzeigeAbbildung,
    anzeigeBreite: Float,
    anzeigeHoehe: Float,
    position: MutableState<Int?>,
    context: Context,
    arbeit: MutableState<Job?>,
) {
    // Die Kennung sitzt ausserhalb des try, damit die catch-Zweige sie kennen. Bis der Auftrag
    // gestartet ist, bleibt sie null und es gibt nichts abzubrechen.
    var kennung: String? = null
    try {
        val (daten, rahmen, erweitert) = bildVorbereitung(
            kopie, bild, abbildung, anzeigeBreite, anzeigeHoehe,
        )
        // Cancellation before this assignment leaves kennung null, so no server job gets aborted.
        kennung = repository.starten(daten, "image/jpeg", rahmen)
        // Die Warteposition wird nur angezeigt, solange der Auftrag wartet und vorne noch
        // jemand steht; sonst wird sie geleert.
        val ergebnis = repository.warte(kennung) { stand ->
            position.value = stand.position?.takeIf {
                // A null position or a position of 0 hides the queue indicator.
                stand.status == "wartet" && it > 0
            }
        }
        val ausgabe = repository.laden(ergebnis.url)
        val neu = bildEinsetzen(bild, ausgabe, erweitert, ergebnis)
        // The old image is recorded only after einsetzen succeeded, so a failed run leaves verlauf
        // unchanged. stufe is read after merke.
        verlauf.merke(bild)
        onFoto(neu, verlauf.stufe > 0)
    } catch (e: CancellationException) {
        kennung?.let { repository.abbrechenImHintergrund(it) }
        throw e
    } catch (throwable: Throwable) {
        // Ist der Lauf selbst nicht mehr aktiv, gilt der Fehler als Abbruch.
        if (!isActive) {
            kennung?.let { repository.abbrechenImHintergrund(it) }
            // Error display is skipped for a run that is no longer active.
            throw CancellationException("abgebrochen")
        }
        fehlerAnzeigen(context, EntfernenFehler.aus(throwable))
    } finally {
        // Identity check: a newer run may already have replaced arbeit.
        if (arbeit.value === coroutineContext[Job]) {
            arbeit.value = null
            position.value = null
        }
    }
}

/** Zeigt den Grund eines gescheiterten Laufs als Hinweis. */
internal fun fehlerAnzeigen(context: Context, fehler: EntfernenFehler) {
    // fehler.text is a string resource id.
    Toast.makeText(context, context.getString(fehler.text), Toast.LENGTH_LONG).show()
}
