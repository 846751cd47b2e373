/*
 * Carries a game invite's title, game type and room identifier together.
 */
package de.quaririx.app.data.model

data class DMGameInvite(
    val title: String,
    val gameType: String,
    val roomId: String
)
