/*
 * Sealed result of a join attempt; only RulesRequired carries data, the rules text.
 */
package de.quaririx.app.data.model

sealed class CommunityJoinOutcome {
    object Joined : CommunityJoinOutcome()
    object Pending : CommunityJoinOutcome()
    data class RulesRequired(val rules: String) : CommunityJoinOutcome()
}
