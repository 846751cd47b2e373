package de.quaririx.app.streaming

/** Ein neuer Wächter mit Stufe und Abzeichen. */
data class GuardianEvent(val username: String, val tier: String, val badge: String)
