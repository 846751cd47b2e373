package de.quaririx.app.streaming

/**
 * Sprach-Anfrage eines Gastes.
 */
data class GuestVoiceRequest(val peerId: String, val username: String)
