package de.quaririx.app.ui.editor.entfernen

import de.quaririx.app.data.editor.VideoAuftrag

/**
 * Gibt die ID des Auftrags an [onHochladen] weiter.
 */
internal class KiVideosScreenHochladenAktion(
    private val a: VideoAuftrag,
    private val onHochladen: (String) -> Unit,
) : () -> Unit {
    /**
     * Only the ID reaches the callback, not the VideoAuftrag.
     */
    override fun invoke() { onHochladen(a.id) }
}
