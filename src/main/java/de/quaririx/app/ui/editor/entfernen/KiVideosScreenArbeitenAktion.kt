package de.quaririx.app.ui.editor.entfernen

import android.content.Context
import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.editor.VideoEntfernenAuftraege

/**
 * Setzt den Auftrag auf "wartet" und startet [VideoEntfernenAuftraege.arbeiten] fuer ihn.
 */
internal class KiVideosScreenArbeitenAktion(
    private val ctx: Context,
    private val a: VideoAuftrag,
) : () -> Unit {
    override fun invoke() {
        // Status and fehler are reset before arbeiten is called, so it is not handed the old error
        // state.
        VideoEntfernenAuftraege.aendern(ctx, a.id) { it.copy(status = "wartet", fehler = null) }
        VideoEntfernenAuftraege.arbeiten(ctx, a.id, true)
    }
}
