package de.quaririx.app.streaming

/**
 * Handzeichen eines Zuschauers mit Name und Nachricht.
 */
data class HandRaisedEvent(val socketId: String, val name: String, val message: String)
