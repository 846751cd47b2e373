/*
 * Outcome of an eID start: started, cancelled, or failed with a reason.
 */
package de.quaririx.app.ageverification

/** Ergebnis des eID-Starts. */
sealed class EidStartResult {
    object Started : EidStartResult()
    object Cancelled : EidStartResult()
    data class Failed(val reason: String) : EidStartResult()
}
