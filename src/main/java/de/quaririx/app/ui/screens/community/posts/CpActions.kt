package de.quaririx.app.ui.screens.community.posts

/**
 * Callbacks of the post card.
 */
class CpActions(
    val onLikeToggle: (String) -> Unit,
    val onLikeOnly: (String) -> Unit,
    val onComments: (String) -> Unit,
    val onRepost: (String) -> Unit,
    val onShare: (String) -> Unit,
    val onBookmark: (String) -> Unit,
    val onMenu: (String) -> Unit,
    val onLikers: (String) -> Unit,
    val onProfile: (String) -> Unit,
    val onFollow: (String) -> Unit,
)
