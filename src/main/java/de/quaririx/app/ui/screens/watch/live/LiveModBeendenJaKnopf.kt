/*
 * Runs the confirm button of the end dialog. A click marks the action as running and starts it.
 * The callback clears that mark, shows a toast and closes the dialog only while it is still shown.
 */
package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import java.util.concurrent.atomic.AtomicBoolean

/** Bestätigungs-Knopf im Dialog zum Beenden; gesperrt, solange die Aktion läuft. */
private class LiveModBeendenJaKnopf(private val zugang: LiveModZugang, private val ctx: Context, private val lebt: AtomicBoolean, private val zuAktuell: State<() -> Unit>, private val fertigAktuell: State<() -> Unit>, private val laeuft: MutableState<Boolean>) { @Composable operator fun invoke() { val onClick = remember(zugang, ctx, lebt, zuAktuell, fertigAktuell) { LiveModBeendenKlick(zugang, laeuft, ctx, lebt, zuAktuell, fertigAktuell) }
    // The button stays disabled while laeuft is true, so a second tap cannot start the end action
    // again.
    TextButton(onClick = onClick, enabled = !laeuft.value, content = ComposableSingletonsLiveModerationKt.beendenText) } }

/** Rückmeldung der Beenden-Aktion: zeigt die Meldung und schließt den Dialog, solange er noch angezeigt wird. */
internal fun beendenFrageFertig(ctx: Context, lebt: AtomicBoolean, laeuft: MutableState<Boolean>, zuAktuell: State<() -> Unit>, fertigAktuell: State<() -> Unit>, ok: Boolean, meldung: String?) {
    // The flag is cleared first, so the button works again even when the dialog stays open.
    laeuft.value = false
    Toast.makeText(ctx, liveModMeldung(ctx, ok, meldung, ""), Toast.LENGTH_SHORT).show()
    // lebt turns false when the dispose result runs. Once the dialog has left the composition, no
    // close or finish callback runs, but the toast still appears.
    if (lebt.get()) {
        zuAktuell.value()
        // The finish callback runs only on success; on failure the dialog just closes.
        if (ok) fertigAktuell.value()
    }
}
