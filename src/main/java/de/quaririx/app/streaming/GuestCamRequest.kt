package de.quaririx.app.streaming

/**
 * Kamera-Anfrage eines Gastes.
 */
data class GuestCamRequest(val peerId: String, val username: String)
