package de.quaririx.app.ui.screens.community

/**
 * The two areas of a community in the lite screen: its chat channels and its posts feed
 * (CommunityPostsScreen). [CommunityPostsTabAction] selects one from a (tab, label) pair.
 */
enum class CommunityPostsTab {
    CHAT,
    POSTS,
}
