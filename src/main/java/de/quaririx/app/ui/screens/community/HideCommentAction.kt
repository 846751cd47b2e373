/*
 * Wraps hiding a comment as a no-argument function that calls onModerateComment with the comment's
 * id and "hide".
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ClipComment

/** Blendet einen Kommentar über die Moderation aus. */
internal class HideCommentAction(
    private val onModerateComment: (Int, String) -> Unit,
    private val comment: ClipComment,
) : () -> Unit {

override fun invoke() { onModerateComment(comment.id, "hide") }
}
