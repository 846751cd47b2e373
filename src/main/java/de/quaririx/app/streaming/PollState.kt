package de.quaririx.app.streaming

/**
 * This is an immutable snapshot whose fields are val, so updates use copy().
 */
data class PollState(
    val question: String,
    val options: List<PollOption>,
    val active: Boolean,
    /** Endzeitpunkt der Umfrage (0 = ohne konfiguriertes Ende). */
    val endsAt: Long = 0L,
)
