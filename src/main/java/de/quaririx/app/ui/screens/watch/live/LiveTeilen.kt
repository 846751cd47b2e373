package de.quaririx.app.ui.screens.watch.live

import android.content.Context

import de.quaririx.app.ui.share.TeilenBus
import de.quaririx.app.ui.share.TeilenZiel
import de.quaririx.app.ui.share.QuariRixShareLinks

/**
 * Teilen-Verdrahtung für den Live-Teilen-Knopf: zeigt ein "live"-Ziel für
 * den Raum und meldet das Teilen danach an das [LiveErlebnisViewModel].
 */
object LiveTeilen {
    fun teilen(
        context: Context,
        room: String,
        model: LiveErlebnisViewModel?,
        extra: String? = null,
    ) {
        // Trimmed so the share id and the geteilt report carry the same room string.
        val r = room.trim()
        // Blank or whitespace-only rooms show no target and report nothing.
        if (r.isBlank()) return
        // The model hears of the share only when teilen is invoked; a null model makes it a no-op.
        TeilenBus.zeigen(
            TeilenZiel(
                typ = "live",
                id = r,
                titel = extra.orEmpty(),
                vorschauUrl = null,
                externeUrl = QuariRixShareLinks.live(r),
                anSignalSenden = { model?.geteilt(r) },
            ),
        )
    }
}
