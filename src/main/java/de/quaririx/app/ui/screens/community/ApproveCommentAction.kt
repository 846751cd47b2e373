/*
 * Wraps approving a comment as a no-argument function that calls onModerateComment with the
 * comment's id and "approve".
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ClipComment

/** Gibt einen Kommentar über die Moderation frei. */
internal class ApproveCommentAction(
    private val onModerateComment: (Int, String) -> Unit,
    private val comment: ClipComment,
) : () -> Unit {

override fun invoke() { onModerateComment(comment.id, "approve") }
}
