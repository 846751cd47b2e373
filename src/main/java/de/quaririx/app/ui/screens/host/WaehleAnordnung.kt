package de.quaririx.app.ui.screens.host

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.shared.CoHostAnordnung

private suspend fun waehleAnordnung(
    neue: CoHostAnordnung?,
    streamSession: StreamSession,
    aktiveMaskeWire: State<String>,
    anordnungSendet: MutableState<Boolean>,
    context: Context
) {
    // A null arrangement is sent as the wire value "aus".
    val wire = neue?.wire ?: "aus"
    val maskeLog = aktiveMaskeWire.value.ifBlank { "?" }
    val duettInfo = streamSession.signaling.laufendesDuett.value?.partner?.map { it.room } ?: "-"
    Log.i("HostAnordnung", "Host waehlt $wire (maske=$maskeLog, duett=$duettInfo)")
    val ergebnis = streamSession.signaling.setzeAnordnung(wire, aktiveMaskeWire.value)
    // Cleared once setzeAnordnung returns, on success or failure, before any error toast.
    anordnungSendet.value = false
    // Only failures show a toast. "keine_antwort" gets its own text, and any other message is
    // embedded in the generic failure text.
    ergebnis.exceptionOrNull()?.let { fehler ->
        Toast.makeText(
            context,
            if (fehler.message == "keine_antwort") AppTexte.s(R.string.hostbody_view_no_answer)
            else AppTexte.s(R.string.hostbody_view_failed, fehler.message.toString()),
            Toast.LENGTH_SHORT
        ).show()
    }
}
