/*
 * Holds one top streamer entry; every field defaults to empty or zero.
 */
package de.quaririx.app.data.model

data class TopStreamer(
    val username: String = "",
    val civ: String = "",
    val score: Long = 0,
    val rank: Int = 0
)
