/*
 * Shows a row that opens a confirmation dialog and, on confirm, hands the end request to
 * LiveModBeendenKlick. Whether the dialog is open lives in the local frage flag. The click handler
 * receives the running flag, the context, the alive flag and two updated-state wrappers, one that
 * closes the dialog and one for onMehr.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.screens.watch.live.ComposableSingletonsLiveModerationKt
import de.quaririx.app.ui.screens.watch.live.LiveModBeendenKlick
import de.quaririx.app.ui.screens.watch.live.LiveModZugang
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Zeile "Beenden" im Mehr-Sheet, nur für Mods mit dem Recht, das Live zu beenden: öffnet die
 * Rückfrage; deren "Beenden" schickt die Aktion "end", nach Erfolg schließt [onMehr] das Sheet.
 */
@Composable
internal fun LiveModBeendenZeile(zugang: LiveModZugang, onMehr: () -> Unit) {
    // The check runs before any state is remembered, so users without the right get neither the
    // row nor the dialog.
    if (!zugang.status.darfBeenden) return
    // Tapping the row only opens the dialog; frage resets if this row leaves composition.
    var frage by remember { mutableStateOf(false) }
    MoreSheetRow(emoji = "⛔", label = stringResource(R.string.livemod_end), onClick = { frage = true })
    if (frage) {
        val ctx = LocalContext.current
        // The confirm button stays disabled while this flag, shared with the click handler, is
        // true.
        val laeuft = remember { mutableStateOf(false) }
        // Cleared when the dialog leaves, so a late answer only shows its toast.
        val lebt = remember { AtomicBoolean(true) }
        // The Unit key keeps recomposition from resetting the flag; only leaving the dialog clears
        // it.
        DisposableEffect(Unit) { onDispose { lebt.set(false) } }
        // Updated state lets the once-remembered handler always call the current close and finish
        // lambdas.
        val zuAktuell = rememberUpdatedState<() -> Unit> { frage = false }
        val fertigAktuell = rememberUpdatedState(onMehr)
        // A new access object or context builds a new handler; otherwise the same instance is
        // reused.
        val beenden = remember(zugang, ctx) { LiveModBeendenKlick(zugang, laeuft, ctx, lebt, zuAktuell, fertigAktuell) }
        // Back, an outside tap and Abbrechen all just set frage to false, which removes the dialog
        // and its remembered state.
        AlertDialog(
            onDismissRequest = { frage = false },
            title = ComposableSingletonsLiveModerationKt.beendenTitel,
            text = ComposableSingletonsLiveModerationKt.beendenFrageText,
            confirmButton = {
                TextButton(onClick = beenden, enabled = !laeuft.value, content = ComposableSingletonsLiveModerationKt.beendenText)
            },
            dismissButton = {
                TextButton(onClick = { frage = false }, content = ComposableSingletonsLiveModerationKt.beendenAbbrechenText)
            },
        )
    }
}
