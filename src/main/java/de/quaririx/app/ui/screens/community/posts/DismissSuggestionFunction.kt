/*
 * Adapts viewModel.dismissSuggestion into a (String) -> Unit that forwards the suggestion id.
 */
package de.quaririx.app.ui.screens.community.posts

internal class DismissSuggestionFunction(private val viewModel: CommunityPostsViewModel) : (String) -> Unit {
    override fun invoke(id: String) {
        viewModel.dismissSuggestion(id)
    }
}
