/*
 * Binds one post to the open-post callback as a reusable, argument-free click handler.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

private class OpenPostClick(
    private val onOpenPost: (CpPost) -> Unit,
    private val p: CpPost,
) : () -> Unit {
    override fun invoke() = onOpenPost(p)
}
