/*
 * Shows a short toast naming the guest whenever an automatic-join event is emitted.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.MediasoupSignaling
import kotlinx.coroutines.flow.FlowCollector

/**
 * Zeigt einen Hinweis, wenn ein Gast automatisch beigetreten ist.
 */
internal class GuestJoinedCollector(
    private val context: Context
) : FlowCollector<MediasoupSignaling.GastAutoBeigetreten> {

    override suspend fun emit(e: MediasoupSignaling.GastAutoBeigetreten) {
        // A blank username is replaced by the localized generic guest text.
        val name = e.username.ifBlank { AppTexte.s(R.string.hostbody_a_guest) }
        Toast.makeText(context, AppTexte.s(R.string.hostbody_guest_joined, name), Toast.LENGTH_SHORT).show()
    }
}
