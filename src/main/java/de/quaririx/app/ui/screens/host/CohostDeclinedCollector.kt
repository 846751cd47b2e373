/*
 * Shows each string emitted by a flow as a short toast, passing it as the format argument of the
 * localized co-host-declined text.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.widget.Toast
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.FlowCollector

/** Zeigt einen Hinweis, wenn eine Co-Host-Anfrage abgelehnt wurde. */
internal class CohostDeclinedCollector(private val ctx: Context) :
    FlowCollector<String> {
    /**
     * Toast.show needs a thread with a Looper, so collect this on the main thread.
     */
    override suspend fun emit(anfrageId: String) {
        Toast.makeText(ctx, AppTexte.s(R.string.wellenduell_cohost_declined, anfrageId), Toast.LENGTH_SHORT).show()
    }
}
