/*
 * Adapts viewModel.countView into a (CpPost) -> Unit that forwards each post unchanged.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

internal class CountViewFunction(private val viewModel: CommunityPostsViewModel) : (CpPost) -> Unit {
    override fun invoke(post: CpPost) {
        viewModel.countView(post)
    }
}
