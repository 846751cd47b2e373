/*
 * Request body that carries one emoji for a reaction.
 */
package de.quaririx.app.data.model

data class AddReactionRequest(
    val emoji: String
)
