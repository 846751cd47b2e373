package de.quaririx.app.editor.entfernen

/**
 * Erkennt Push-Nachrichten zur Videoentfernung.
 */
object VideoEntfernenPush {

    /** Push-Art der Videoentfernung. */
    const val KIND = "entfernen_video"

    /**
     * Liefert die Auftrags-ID einer Push-Nachricht zur Videoentfernung, sonst `null`.
     * Nur Nachrichten ohne Bereich oder mit Bereich `system`/`general` werden angenommen.
     * Ist die ID nicht gültig, wird ein leerer Text geliefert.
     */
    fun auftrag(bereich: String?, art: String?, auftragsId: String?): String? {
        // Any other kind returns null, leaving the message to other handlers.
        if (art?.trim()?.lowercase() != KIND) return null
        when (bereich?.trim()?.lowercase()) {
            null, "system", "general" -> Unit
            else -> return null
        }
        val id = auftragsId?.trim()
        // An empty string means the push is of this kind but carries no valid id.
        return if (VideoEntfernenStand.gueltigeId(id)) id else ""
    }
}
