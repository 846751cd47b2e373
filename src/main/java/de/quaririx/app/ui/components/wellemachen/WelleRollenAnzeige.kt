/*
 * Pairs an id with a counter value and a participant count.
 */
package de.quaririx.app.ui.components.wellemachen

data class WelleRollenAnzeige(val id: Long, val count: Long, val teilnehmer: Int)
