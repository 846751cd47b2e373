/*
 * Wraps the pinned community streams; pins stays null unless the reply includes them.
 */
package de.quaririx.app.data.model

data class PinnedStreamsResponse(
    val pins: List<CommunityStreamPin>? = null
)
