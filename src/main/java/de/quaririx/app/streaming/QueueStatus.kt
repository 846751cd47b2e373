package de.quaririx.app.streaming

/** Status einer Wortmeldung. */
sealed class QueueStatus {
    object Idle : QueueStatus()       // keine Wortmeldung offen
    /**
     * The position is stored as given, with no range enforced here.
     */
    data class Queued(val position: Int) : QueueStatus()  // in der Warteschlange
    object Speaking : QueueStatus()   // spricht gerade
}
