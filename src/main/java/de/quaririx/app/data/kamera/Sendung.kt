/*
 * Immutable state of one send: recipients, phase, and optional progress, error, preview path and
 * undelivered recipients.
 */
package de.quaririx.app.data.kamera

data class Sendung(
    val id: String,
    val empfaenger: List<BeamEmpfaenger>,
    val istVideo: Boolean,
    val phase: SendungsPhase,
    val fortschritt: Int? = null,
    val fehler: String? = null,
    val vorschauPfad: String? = null,
    val nichtZugestellt: List<BeamEmpfaenger> = emptyList(),
)
