/*
 * Holds a job's reported state; the finished and failed flags are recomputed on each read from the
 * status text alone.
 */
package de.quaririx.app.data.kamera

/** Stand eines Auftrags; fertig/fehlgeschlagen ergeben sich aus dem Status-Text. */
data class AuftragsStand(
    val status: String,
    val assetId: String?,
    val url: String?,
    val fortschritt: Int?,
    val fehler: String?,
) {
    /**
     * Matching ignores case, so "Done" counts as finished; a status in neither word set leaves
     * both flags false.
     */
    val fertig: Boolean
        get() = status.lowercase() in setOf("fertig", "done", "ready", "completed", "complete", "ok", "erfolg")

    /**
     * This word set shares no entry with the finished set, so at most one flag is true.
     */
    val fehlgeschlagen: Boolean
        get() = status.lowercase() in setOf("fehler", "failed", "error", "abgebrochen", "cancelled")
}
