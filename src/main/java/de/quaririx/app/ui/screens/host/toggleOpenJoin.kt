/*
 * Sends the new open-join setting via signaling, resets offenerBeitrittSendet to false, then on
 * failure shows a short toast with a text picked from the error message.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession

suspend fun toggleOpenJoin(
    streamSession: StreamSession,
    neu: Boolean,
    offenerBeitrittSendet: MutableState<Boolean>,
    context: Context
) {
    val r = streamSession.signaling.setzeOffenerBeitritt(neu)
    // This runs on success and on failure alike.
    offenerBeitrittSendet.value = false
    // A null or unrecognised message falls back to the generic failure text.
    r.onFailure { e ->
        val msg = when (e.message) {
            "not_cohost" -> AppTexte.s(R.string.hostbody_open_join_cohost_only)
            "keine_antwort" -> AppTexte.s(R.string.duellbl_no_answer)
            else -> AppTexte.s(R.string.hostbody_toggle_failed)
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
