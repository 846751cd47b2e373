/*
 * Pairs an Int gen with a Long ms as a data class, with value equality and copy.
 */
package de.quaririx.app.ui.components.wellemachen

data class WelleVerfall(
    val gen: Int,
    val ms: Long,
)
