/*
 * Posts an already trimmed comment and reports only whether the HTTP call succeeded. The post
 * route sends the text under "content" and the clip route under "text". Any exception reports
 * false.
 */
package de.quaririx.app.ui.screens.watch

/** Kommentar — Post-Route bei vorhandener Post-ID, sonst Clip-Route. */
private class PostCommentCoroutine(
    private val postId: Int?,
    private val viewModel: ClipsFeedViewModel,
    private val trimmed: String,
    private val clipId: String,
    private val onResult: (Boolean) -> Unit,
) {
    suspend fun run() {
        onResult(
            try {
                if (postId != null) {
                    viewModel.api.postPostComment(postId, mapOf("content" to trimmed)).isSuccessful
                } else {
                    viewModel.api.postClipComment(clipId, mapOf("text" to trimmed)).isSuccessful
                }
            } catch (e: Exception) {
                false
            },
        )
    }
}
