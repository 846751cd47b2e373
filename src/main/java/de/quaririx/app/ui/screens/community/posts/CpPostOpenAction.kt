/*
 * Wraps one post and its open callback as a no-argument action that passes that post to the
 * callback.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

class CpPostOpenAction(
    private val onOpenPost: (CpPost) -> Unit,
    private val post: CpPost
) : () -> Unit {

    override fun invoke() {
        openPost()
    }

    fun openPost() {
        onOpenPost(post)
    }
}
