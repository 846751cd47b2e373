/*
 * Adds the post composer as one lazy list item, passing the caller's draft title, body, visibility
 * and posting flag through unchanged together with its change and submit callbacks.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope

internal fun LazyListScope.communityGridComposerItem(
    composerTitle: String,
    composerBody: String,
    composerVisibility: String,
    isPosting: Boolean,
    onComposerTitleChange: (String) -> Unit,
    onComposerBodyChange: (String) -> Unit,
    onComposerVisibilityChange: (String) -> Unit,
    onSubmitPost: () -> Unit,
) {
    // Composer
    item {
        // Only the names differ here: onSubmitPost becomes onSubmit, and the other parameters map
        // one to one.
        CommunityFeedComposer(
            title = composerTitle,
            body = composerBody,
            visibility = composerVisibility,
            isPosting = isPosting,
            onTitleChange = onComposerTitleChange,
            onBodyChange = onComposerBodyChange,
            onVisibilityChange = onComposerVisibilityChange,
            onSubmit = onSubmitPost,
        )
    }

}
