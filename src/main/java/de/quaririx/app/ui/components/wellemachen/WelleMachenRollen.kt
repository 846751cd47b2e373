/*
 * Counter and participant count returned by welle(), which clamps the participant count to at
 * least zero.
 */
package de.quaririx.app.ui.components.wellemachen

data class WelleMachenRollen(val count: Long, val teilnehmer: Int)
