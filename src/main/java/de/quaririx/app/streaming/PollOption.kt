package de.quaririx.app.streaming

/** Antwortmoeglichkeit einer Umfrage mit ihrer Stimmenzahl. */
data class PollOption(val text: String, val votes: Int)
