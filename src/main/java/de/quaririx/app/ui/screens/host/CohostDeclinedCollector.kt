package de.quaririx.app.ui.screens.host

import android.content.Context
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.konten.showToast
import kotlinx.coroutines.flow.FlowCollector

/** Zeigt einen Hinweis, wenn eine Co-Host-Anfrage abgelehnt wurde. */
internal class CohostDeclinedCollector(private val ctx: Context) :
    FlowCollector<String> {
    /**
     * Runs once for each emitted request id. The id goes in the argument array passed with the
     * declined-message string resource.
     */
    override suspend fun emit(anfrageId: String) {
        showToast(AppTexte, R.string.wellenduell_cohost_declined, arrayOf<Any?>(anfrageId), ctx, 0)
    }
}
