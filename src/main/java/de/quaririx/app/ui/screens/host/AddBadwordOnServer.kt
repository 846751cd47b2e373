/*
 * Sends a word to the session's signaling channel to add to the server's bad-word list.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

private suspend fun addBadwordOnServer(session: StreamSession, word: String) {
    session.signaling.addBadword(word)
}
