/*
 * Pairs a username with a Long bis; two instances are equal only when both fields match.
 */
package de.quaririx.app.ui.screens.watch.live

data class LochSchutz(
    val username: String,
    val bis: Long,
)
