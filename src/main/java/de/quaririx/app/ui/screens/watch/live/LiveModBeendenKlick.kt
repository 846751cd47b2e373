/*
 * Handles the end click. While laeuft is set it returns at once. Otherwise it sets the flag and
 * asks zugang for the "end" action, whose result goes to beendenFrageFertig.
 */
package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.concurrent.atomic.AtomicBoolean

/** Klick auf "Beenden": startet die Aktion nur, wenn sie nicht schon läuft. */
internal class LiveModBeendenKlick(private val zugang: LiveModZugang, private val laeuft: MutableState<Boolean>, private val ctx: Context, private val lebt: AtomicBoolean, private val zuAktuell: State<() -> Unit>, private val fertigAktuell: State<() -> Unit>) : () -> Unit { override fun invoke() { if (laeuft.value) return
                                // The flag is set before the request, so repeated clicks are
                                // ignored until the callback clears it.
                                laeuft.value = true
                                zugang.aktion("end", "", 0) { ok, meldung -> beendenFrageFertig(ctx, lebt, laeuft, zuAktuell, fertigAktuell, ok, meldung) } } }
