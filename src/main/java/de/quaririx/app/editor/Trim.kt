package de.quaririx.app.editor

/**
 * Ein Trimm, beide Zeiten in Millisekunden; [endeMs] darf fehlen.
 */
data class Trim(val startMs: Long, val endeMs: Long?)
