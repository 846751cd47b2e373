/*
 * Wraps a list of conversation summaries, empty when none are given.
 */
package de.quaririx.app.data.model

data class DMConversationList(
    val conversations: List<DMConversation> = emptyList()
)
