/*
 * Builds the row for one community member in a lazy list by reading the member at the index and
 * binding each of the three moderation callbacks to that member. The bound lambdas, taking a role,
 * a duration or nothing, are passed to ModerationMemberRow. Each is remembered with its callback
 * and the member as keys, so the row gets the same instances across recompositions until one of
 * those keys changes.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.CommunityMemberInsight

// Item content for one community member: binds the moderation callbacks to the member and shows its row.
internal class ModerationMemberContentLambda4(
    private val items: List<CommunityMemberInsight>,
    private val onSetRole: (CommunityMemberInsight, String) -> Unit,
    private val onTimeout: (CommunityMemberInsight, Int) -> Unit,
    private val onLiftTimeout: (CommunityMemberInsight) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val member = items[index]
        val setRole = remember(onSetRole, member) { { role: String -> onSetRole(member, role) } }
        val timeout = remember(onTimeout, member) { { duration: Int -> onTimeout(member, duration) } }
        val liftTimeout = remember(onLiftTimeout, member) { { onLiftTimeout(member) } }
        ModerationMemberRow(member, setRole, timeout, liftTimeout)
    }
}
