/*
 * Holds points and gap for "me", both zero when absent.
 */
package de.quaririx.app.data.remote

data class LiveBeschuetzerMe(
    val points: Long = 0L,
    val gap: Long = 0L,
)
