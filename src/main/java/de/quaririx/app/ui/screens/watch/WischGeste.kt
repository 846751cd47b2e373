/*
 * Handles a vertical swipe that drags the picture toward the previous or next neighbor and, on
 * release, either animates to that neighbor and switches to it or springs back to zero. A touch
 * first has to start high enough and pass the touch slop. Only then are the neighbor targets
 * loaded into vorschau and the vertical offset tracked into versatz. The finally block then picks
 * the outcome and calls animiereZu. wechselLaeuft blocks new gestures while a switch animation
 * runs, and the completion callback clears it again.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.unit.Velocity

import kotlinx.coroutines.Job

internal suspend fun AwaitPointerEventScope.wischGeste(
    slop: Float, raum: String, viewModel: WatchViewModel,
    aktuellGesperrt: State<() -> Boolean>, wechselLaeuft: MutableState<Boolean>,
    vorschau: MutableState<Pair<WischZiel?, WischZiel?>>,
    animation: MutableState<Job?>, versatz: MutableFloatState,
    aktuellWechsel: State<((String) -> Unit)?>,
    zielFuer: (String?) -> WischZiel?,
    animiereZu: (Float, Boolean, (suspend () -> Unit)?) -> Unit
) {
    val down = awaitFirstDown(requireUnconsumed = false)
    val groesse = size.height.toFloat()
    // Returns before any shared state is touched, so a locked or unmeasured area never starts a
    // drag.
    if (aktuellGesperrt.value() || groesse <= 0f) return
    // Nur im oberen Teil der Flaeche beginnt ein Wisch.
    if (down.position.y >= groesse * 0.62f || wechselLaeuft.value) return

    val zeiger = down.id
    val tempo = VelocityTracker()
    tempo.addPointerInputChange(down)
    var gestart = Offset.Zero
    var gezogen = false
    // The last two samples of position and time are kept so the release speed can be worked out
    // next to the tracker's estimate.
    var vorletztesY = down.position.y
    var vorletztesT = down.uptimeMillis
    var letztesY = vorletztesY
    var letztesT = vorletztesT
    // Erst jenseits der Touch-Slop wird aus der Beruehrung ein Zug.
    while (!gezogen) {
        val event = awaitPointerEvent()
        // If the pointer vanishes, is lifted or is consumed elsewhere before the slop is passed,
        // the gesture is dropped with nothing changed.
        val aenderung = event.changes.firstOrNull { it.id == zeiger } ?: return
        if (!aenderung.pressed || aenderung.isConsumed) return
        tempo.addPointerInputChange(aenderung)
        vorletztesT = letztesT
        vorletztesY = letztesY
        letztesY = aenderung.position.y
        letztesT = aenderung.uptimeMillis
        gestart += aenderung.positionChange()
        // gestart sums both axes, so the distance is diagonal; with slop 8, moves of (3,4) and
        // (3,4) reach 10 and start the drag.
        if (gestart.getDistance() > slop) {
            if (!LiveWischLogik.INSTANCE.startErlaubt(down.position.y, groesse, gestart.x, gestart.y)) return
            if (wechselLaeuft.value) return
            LiveEndeWeiter.zug(raum, true)
            // Consuming the change claims the pointer for this gesture.
            aenderung.consume()
            gezogen = true
        }
    }

    // Stored neighbors come first, and the view model is asked only when there are none; first is
    // the previous target, second the next.
    val nachbarn = LiveEndeWeiter.gesicherteNachbarn(raum)
        ?: viewModel.getAdjacentStreams(raum)
    val vorher = zielFuer(nachbarn.first)
    val naechster = zielFuer(nachbarn.second)
    val ziele = vorher to naechster
    vorschau.value = ziele
    // A null target means that direction has nothing to show, which versatz and entscheide take
    // into account.
    val vorherBereit = vorher != null
    val naechsterBereit = naechster != null
    // A running animation is cancelled so it does not fight the new drag for versatz.
    animation.value?.cancel()
    // Ein noch laufender Versatz wird vom neuen Zug uebernommen.
    val start = versatzZuZug(versatz.floatValue, groesse, vorherBereit, naechsterBereit)
    // Only the part of the movement beyond the slop counts, added to the taken-over offset, so the
    // picture does not jump.
    var offset = LiveWischLogik.INSTANCE.ueberSlopY(gestart.x, gestart.y, slop) + start
    versatz.floatValue = LiveWischLogik.INSTANCE.versatz(offset, groesse, vorherBereit, naechsterBereit)
    var loslassZeit = 0L
    var gehoben = false
    try {
        while (true) {
            val event = awaitPointerEvent()
            // Breaking out leaves gehoben false, so the finally block always springs back.
            val aenderung = event.changes.firstOrNull { it.id == zeiger } ?: break
            val schritt = LiveWischLogik.INSTANCE.schritt(aenderung.pressed, aenderung.isConsumed)
            if (schritt == LiveWischLogik.Schritt.ABBRUCH) break
            tempo.addPointerInputChange(aenderung)
            if (schritt == LiveWischLogik.Schritt.LOSGELASSEN) {
                gehoben = true
                loslassZeit = aenderung.uptimeMillis
                break
            }
            vorletztesT = letztesT
            vorletztesY = letztesY
            letztesY = aenderung.position.y
            letztesT = aenderung.uptimeMillis
            offset += aenderung.positionChange().y
            aenderung.consume()
            versatz.floatValue = LiveWischLogik.INSTANCE.versatz(offset, groesse, vorherBereit, naechsterBereit)
        }
    } finally {
        // Auch bei einer abgebrochenen Geste wird der Zug beendet und das Bild
        // entweder zum Nachbarn oder zurueck bewegt.
        LiveEndeWeiter.zug(raum, false)
        // Nur ein wirklich geloester Finger gibt eine Wisch-Richtung her.
        val bewegungYlos = if (gehoben) {
            // Float.MAX_VALUE as the limit leaves the tracked velocity unclamped.
            val tempoY = tempo.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).y
            LiveWischLogik.INSTANCE.geschwindigkeit(
                tempoY,
                vorletztesY,
                vorletztesT,
                letztesY,
                letztesT,
                loslassZeit
            )
        } else {
            0f
        }
        val entscheidung = if (gehoben) {
            LiveWischLogik.INSTANCE.entscheide(
                offset,
                bewegungYlos,
                groesse,
                vorherBereit,
                naechsterBereit
            )
        } else {
            // A cancelled or interrupted gesture always returns to the start.
            LiveWischLogik.Entscheidung.ZURUECK
        }
        val gewaehltesNetz = when (entscheidung) {
            LiveWischLogik.Entscheidung.NAECHSTER -> ziele.second?.name
            LiveWischLogik.Entscheidung.VORHERIGER -> ziele.first?.name
            LiveWischLogik.Entscheidung.ZURUECK -> null
        }
        val animierterWechsel = aktuellWechsel.value
        // A switch needs both a chosen target name and a switch callback; otherwise the picture
        // springs back.
        if (gewaehltesNetz != null && animierterWechsel != null) {
            LiveEndeWeiter.nutzerGewechselt(raum)
            // NAECHSTER slides the picture up by a full height, and VORHERIGER slides it down.
            val ziel = if (entscheidung == LiveWischLogik.Entscheidung.NAECHSTER) {
                -groesse
            } else {
                groesse
            }
            // Set before the animation so no new swipe starts until the callback has switched and
            // reset the offset.
            wechselLaeuft.value = true
            animiereZu(ziel, true) {
                animierterWechsel(gewaehltesNetz)
                versatz.floatValue = 0f
                wechselLaeuft.value = false
            }
        } else {
            animiereZu(0f, false, null)
        }
    }
}
