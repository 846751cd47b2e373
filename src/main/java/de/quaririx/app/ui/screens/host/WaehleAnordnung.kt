/*
 * Turns the guest layouts into host live tools and sends the host's choice over the stream
 * session's signaling. Each tool's click sets a shared sending flag and launches waehleAnordnung.
 * That call sends the layout wire together with the current mask wire, then clears the flag and
 * shows a toast on failure. Until it finishes, further clicks on any tool are ignored.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.shared.CoHostAnordnung
import kotlinx.coroutines.launch

internal suspend fun waehleAnordnung(
    neue: CoHostAnordnung?,
    streamSession: StreamSession,
    aktiveMaskeWire: State<String>,
    anordnungSendet: MutableState<Boolean>,
    context: Context
) {
    // Null means the tapped layout was already active, so "aus" is sent to switch layouts off.
    val wire = neue?.wire ?: "aus"
    val maskeLog = aktiveMaskeWire.value.ifBlank { "?" }
    val duettInfo = streamSession.signaling.laufendesDuett.value?.partner?.map { it.room } ?: "-"
    Log.i("HostAnordnung", "Host waehlt $wire (maske=$maskeLog, duett=$duettInfo)")
    val ergebnis = streamSession.signaling.setzeAnordnung(wire, aktiveMaskeWire.value)
    // Cleared whether or not sending succeeded, so the tools accept clicks again.
    anordnungSendet.value = false
    // A "keine_antwort" failure gets its own message; any other shows the failure message, or an
    // empty one if it has none.
    ergebnis.exceptionOrNull()?.let { fehler ->
        Toast.makeText(
            context,
            if (fehler.message == "keine_antwort") AppTexte.s(R.string.hostbody_view_no_answer)
            else AppTexte.s(R.string.hostbody_view_failed, fehler.message.orEmpty()),
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Die Anordnungen der Gäste (Gitter, Bühne) als Werkzeuge neben der Live-Maske: ein Tipp sendet sie über
 * [waehleAnordnung], ein Tipp auf die aktive schaltet sie aus ("aus"); solange eine Wahl unterwegs ist, tut ein Tipp nichts.
 */
@Composable
internal fun anordnungWerkzeuge(streamSession: StreamSession, aktiveAnordnung: String): List<LiveTool> {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val aktiveMaske = streamSession.signaling.aktiveMaske.collectAsState()
    // One flag for all tools, so a pending choice blocks every tool.
    val sendet = remember { mutableStateOf(false) }
    val aktiv = CoHostAnordnung.vomOderNull(aktiveAnordnung)
    return CoHostAnordnung.entries.map { anordnung ->
        LiveTool(
            if (anordnung == CoHostAnordnung.GITTER) Icons.Filled.GridView else Icons.Filled.Tv, anordnung.titel,
            onClick = {
                if (!sendet.value) {
                    // Set before launching, so a second quick tap cannot start another send.
                    sendet.value = true
                    scope.launch { waehleAnordnung(anordnung.takeIf { it != aktiv }, streamSession, aktiveMaske, sendet, context) }
                }
            },
            active = anordnung == aktiv,
        )
    }
}
