/*
 * Sends the chosen mask key through the session's signaling and then clears zustand.maskeSendet,
 * whether the call succeeded or failed. It shows a toast with the result. It is a suspend
 * function, so it must run in a coroutine.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession

internal suspend fun sendeMaske(
    session: StreamSession,
    masken: String,
    zustand: HostPackZusatzZustand,
    context: Context,
    label: String,
) {
    val ergebnis = session.signaling.setzeMaske(masken)
    zustand.maskeSendet = false
    val toast = ergebnis.fold(
        onSuccess = { AppTexte.s(R.string.hostscr_mask_set, label) },
        onFailure = {
            if (it.message == "keine_antwort") {
                // A failure whose message is exactly "keine_antwort" gets its own no-reply text.
                // Any other failure shows its message, or an empty string if the message is null.
                AppTexte.s(R.string.hostscr_mask_fail_noreply)
            } else {
                AppTexte.s(R.string.hostscr_mask_fail, it.message.orEmpty())
            }
        },
    )
    if (ergebnis.isSuccess) {
        // zustand.maske is cleared only on success, so after a failure it stays set.
        zustand.maske = false
    }
    Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
}
