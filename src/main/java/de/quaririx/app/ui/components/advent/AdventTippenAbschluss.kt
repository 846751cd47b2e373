/*
 * Finishes one tap on the advent calendar by applying the answer to Compose state. A shared
 * boolean ref lets it run only once per tap, and it cancels the frist job before anything else. Ok
 * merges the answer into status and shows the result, then each new badge, one after another with
 * delays. The noch_zuschauen answer winds the wait timer back, and heute_schon_offen marks today
 * open and reloads in a separate coroutine. Other errors and a lost connection only show a hint.
 * The sendet flag is reset only after the chosen branch has run, so it stays true through the Ok
 * delays.
 */
package de.quaririx.app.ui.components.advent

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Wertet die Antwort auf ein Tippen im Adventskalender aus; läuft pro Tippen nur einmal (über [fertig]). */
internal suspend fun adventTippenAbschluss(
    scope: CoroutineScope,
    frist: Job,
    antwort: AdventAntwort,
    statusAtStart: AdventStatus,
    fertig: Ref.BooleanRef,
    context: Context,
    wartenMs: Long,
    zahl: MutableIntState,
    status: MutableState<AdventStatus?>,
    bestaetigt: MutableLongState,
    feier: MutableState<Pair<String, String>?>,
    feierGen: MutableIntState,
    seit: MutableLongState,
    jetzt: MutableLongState,
    hinweis: MutableState<String?>,
    hinweisGen: MutableIntState,
    ladenAktuell: State<suspend () -> AdventStatus?>,
    sendet: MutableState<Boolean>,
) {
    // Check and set together make a second call with the same ref return at once.
    if (fertig.element) return
    fertig.element = true
    frist.cancel()

    when (antwort) {
        is AdventAntwort.Ok -> {
            // maxOf keeps the counter from going backwards, so a zaehler of 12 against a current
            // 15 leaves 15.
            zahl.intValue = maxOf(zahl.intValue, antwort.zaehler)
            // Falls back to the status captured when the tap started if no status is loaded.
            val s = status.value ?: statusAtStart
            bestaetigt.longValue = android.os.SystemClock.elapsedRealtime()
            status.value =
                when {
                    // A tag later than heute moves heute forward and opens it (heute 5, tag 6
                    // gives heute 6, open). Otherwise heuteOffen turns true only when tag equals
                    // heute.
                    antwort.tag > s.heute ->
                        s.copy(
                            heute = antwort.tag,
                            offeneTage = s.offeneTage + antwort.tag,
                            sterne = maxOf(antwort.sterne, s.sterne),
                            heuteOffen = true,
                        )
                    else ->
                        s.copy(
                            offeneTage = s.offeneTage + antwort.tag,
                            sterne = maxOf(antwort.sterne, s.sterne),
                            heuteOffen = s.heuteOffen || antwort.tag == s.heute,
                        )
                }
            // Funken-Zahl, darunter kleiner Tag und Sterne
            val standZahl =
                context.getString(
                    R.string.advent_feier,
                    antwort.funken,
                )
            val standText =
                context.getString(
                    R.string.advent_feier_unter,
                    antwort.tag,
                    antwort.sterne,
                )
            feier.value = standZahl to standText
            // Incrementing feierGen marks each celebration as new even when its text repeats.
            feierGen.intValue = feierGen.intValue + 1

            // Neue Abzeichen einzeln und zeitversetzt feiern.
            antwort.abzeichen.forEachIndexed { i, ab ->
                delay(2_900L)
                // Each badge waits 2.9 s first. Two badges mean 2.9 + 2.9 + 1.5 = 7.3 s before
                // sendet clears.
                feier.value = ("${ab.icon} ${ab.name}") to context.getString(R.string.advent_abzeichen_neu)
                feierGen.intValue = feierGen.intValue + 1
            }

            // Letzte Feier noch kurz stehen lassen.
            delay(1_500)
        }
        is AdventAntwort.Fehler -> when (antwort.fehler) {
            "noch_zuschauen" -> {
                // Uses 10 seconds when the answer carries no restSek.
                val rest = antwort.restSek ?: 10
                // Sets seit back so that only rest seconds remain: with wartenMs 30000 and rest
                // 10, seit becomes now minus 20000.
                seit.longValue = android.os.SystemClock.elapsedRealtime() - (wartenMs - rest * 1_000L)
                jetzt.longValue = android.os.SystemClock.elapsedRealtime()
                zeige(hinweis, hinweisGen, context.getString(R.string.advent_warten, rest))
            }
            "heute_schon_offen" -> {
                // Heute lokal als offen markieren und den Stand nachladen.
                val s = status.value ?: statusAtStart
                // Marks today open only if heute is unchanged since the tap and still matches the
                // Berlin advent day.
                if (s.heute == statusAtStart.heute && berlinAdventsTag() == s.heute) {
                    status.value = s.copy(heuteOffen = true)
                }
                zeige(hinweis, hinweisGen, context.getString(R.string.advent_f_heute))
                // The reload is launched in scope, so this function finishes without waiting for
                // it.
                scope.launch { bestaetigeTippen(ladenAktuell, status, bestaetigt) }
            }
            else -> zeige(hinweis, hinweisGen, context.getString(fehlerText(antwort.fehler)))
        }
        AdventAntwort.KeineVerbindung ->
            zeige(hinweis, hinweisGen, context.getString(R.string.advent_f_allgemein))
    }
    sendet.value = false
}
