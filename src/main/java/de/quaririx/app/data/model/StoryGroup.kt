/*
 * Bundles stories with one username and avatar.
 */
package de.quaririx.app.data.model

data class StoryGroup(
    val username: String,
    val avatarUrl: String?,
    val avatarColor: String?,
    val stories: List<Story>,
) {
    /**
     * Each story must be flagged seen or listed in seenIds, and a group with no stories gives
     * true.
     */
    fun allSeen(seenIds: Set<Int>): Boolean = stories.all { it.seen || seenIds.contains(it.id) }
}
