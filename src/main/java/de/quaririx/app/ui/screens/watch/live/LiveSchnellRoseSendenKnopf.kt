package de.quaririx.app.ui.screens.watch.live

import android.content.Context

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bestaetigen-Knopf der Rueckfrage vor dem Senden einer Rose: merkt sich bei gesetztem
 * "nicht mehr fragen" die Wahl, schliesst die Rueckfrage und sendet.
 */
class LiveSchnellRoseSendenKnopf(
    private val ctx: Context,
    private val onSenden: (Int) -> Unit,
    private val scope: CoroutineScope,
    private val nichtMehr: MutableState<Boolean>,
    private val frage: MutableState<Boolean>,
    private val flug: SnapshotStateList<Long>,
) {
    @Composable
    operator fun invoke() {
        // The remembered lambda keeps the nichtMehr, frage and flug instances from its first
        // composition. Only a new ctx, onSenden or scope rebuilds it.
        val onClick = remember(ctx, onSenden, scope) { {
            // The choice is written only when the switch is on. Turning it off never clears a
            // saved choice here.
            if (nichtMehr.value) LiveLokal.setRoseNichtFragen(ctx, true)
            frage.value = false
            liveSchnellRoseKnopfSenden(
                onSenden = onSenden,
                flug = flug,
                scope = scope,
            )
        } }
        TextButton(
            onClick = onClick,
            content = ComposableSingletonsLiveErlebnisLeisteKt.sendenText,
        )
    }
}

/**
 * Sendet eine Rose über den Aufrufer und lässt sie aufsteigen, bis ihre Animation (1000 ms wie in
 * RosenFlug) vorbei ist.
 */
internal fun liveSchnellRoseKnopfSenden(
    onSenden: (Int) -> Unit,
    flug: SnapshotStateList<Long>,
    scope: CoroutineScope,
) {
    onSenden(1)
    val id = System.nanoTime()
    flug.add(id)
    scope.launch {
        delay(1000)
        flug.remove(id)
    }
}
