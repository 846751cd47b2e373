/*
 * Stops a reality camera source and ignores any Exception; other Throwables still propagate.
 */
package de.quaririx.app.streaming

internal suspend fun stoppenQuelle(quelle: RealityKameraQuelle) {
    try { quelle.stoppen() } catch (_: Exception) { }
}
