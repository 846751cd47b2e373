package de.quaririx.app.streaming

/** Helferrangliste. */
data class ContribEntry(
  val rank: Int,
  val username: String,
  val count: Int,
  val medal: String,
  val points: Int = count,
)
