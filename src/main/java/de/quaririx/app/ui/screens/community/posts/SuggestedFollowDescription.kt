/*
 * Semantics block object that sets the node's content description to the fixed followDesc string
 * it was built with.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class SuggestedFollowDescription(
    private val followDesc: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = followDesc
    }
}
