/*
 * Semantics lambda as an object: each call sets the receiver's content description to the string
 * passed at construction.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class ContentDescriptionSetter(
    private val sendDesc: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = sendDesc
    }
}
