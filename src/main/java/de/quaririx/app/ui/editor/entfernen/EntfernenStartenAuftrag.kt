package de.quaririx.app.ui.editor.entfernen

import android.content.Context
import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import de.quaririx.app.editor.entfernen.VideoEntfernenStart

/** Legt den Entfern-Auftrag an und liefert ihn zurück. */
private fun entfernenStartenAuftrag(
    ctx: Context,
    start: VideoEntfernenStart,
    q: String,
    konto: String,
): VideoAuftrag =
    VideoEntfernenAuftraege.angelegt(ctx, start, q, konto)
