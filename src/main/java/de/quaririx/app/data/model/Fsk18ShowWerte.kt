/*
 * Pairs an Int price with an ue21 flag, defaulting to 0 and false.
 */
package de.quaririx.app.data.model

data class Fsk18ShowWerte(val preis: Int = 0, val ue21: Boolean = false)
