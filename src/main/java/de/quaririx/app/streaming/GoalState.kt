package de.quaririx.app.streaming

/** Ziel mit Text, Ziel- und aktuellem Betrag in einer Währung. */
data class GoalState(
    val text: String,
    val targetAmount: Long,
    val currentAmount: Long,
    val currency: String,
)
