package de.quaririx.app.ui.editor.entfernen

import android.content.Context
import de.quaririx.app.data.editor.VideoEntfernenAuftraege

/**
 * Laedt die Auftraege, raeumt auf, holt einen uebergebenen Auftrag vom Server und zieht
 * die Auftraege nach.
 */
internal fun kiVideosScreenAuftraegeLaden(ctx: Context, auftrag: String?, konto: String?) {
    VideoEntfernenAuftraege.laden(ctx)
    VideoEntfernenAuftraege.aufraeumen(ctx)
    // A null or blank ID skips the server fetch, and nachziehen runs either way.
    auftrag?.takeIf { it.isNotBlank() }?.let { VideoEntfernenAuftraege.vomServer(ctx, it, konto) }
    VideoEntfernenAuftraege.nachziehen(ctx)
}
