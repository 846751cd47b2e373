/*
 * Runs Selbstcheck.lauf for one room with a socket check, a room check and the zuschauerLk and
 * duell checks. The check list and the gegner test are getters wrapped in lambdas, so every read
 * reflects current state.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.State
import de.quaririx.app.streaming.Selbstcheck
import de.quaririx.app.streaming.SelbstcheckPruefung
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Startet den "Selbstcheck" der Watch-Ansicht mit Socket-, Raum-,
 * Zuschauer- und Duell-Pruefungen.
 */
class WatchSelbstcheckAction(
    private val ctx: Context,
    private val raum: String,
    private val gegner: State<String?>,
    private val viewModel: WatchViewModel,
) {
    /**
     * Getter, so gegner is read anew on each access; null or blank gives false.
     */
    private val raumGesetzt get() = !gegner.value.isNullOrBlank()

    private val pruefungen get() = buildList {
        add(SelbstcheckPruefung(
            "sock",
            { viewModel.selbstcheckSocket.value },
            { withContext(Dispatchers.Main) { viewModel.reconnectIfNeeded() } },
        ))
        add(SelbstcheckPruefung(
            "raum", { viewModel.selbstcheckImRaum(raum) },
            // Neu-Beitritt nur bei verbundenem Socket
            { if (viewModel.selbstcheckSocket.value) viewModel.selbstcheckRaumBetreten(raum) },
        ))
        addAll(zuschauerLkPruefungen(raum))
        // Uses gegner's value at the moment the list is built.
        addAll(duellPruefungen(gegner.value))
    }

    suspend operator fun invoke(werteArt: String) {
        Selbstcheck.lauf(
            werteArt,
            raum,
            false,
            { raumGesetzt },
            { pruefungen },
            701,
            aufraeumen = hinweisZeigen(ctx),
        )
    }
}
