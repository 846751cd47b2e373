/*
 * Holds the old and new end times and whether something expires immediately.
 */
package de.quaririx.app.data.planer

import java.time.Instant

data class LebensdauerVorschau(
    val endeAlt: Instant?,
    val endeNeu: Instant?,
    val sofortAblauf: Boolean,
)
