/*
 * Forwards title, category and rating unchanged to the session's goLive.
 */
package de.quaririx.app.streaming

private suspend fun StreamSession.runGoLive(title: String, category: String, rating: String) {
    goLive(title, category, rating)
}
