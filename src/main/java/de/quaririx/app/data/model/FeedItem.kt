/*
 * Wraps four different sources (a live room, a clip, an orbit post and a platform promo) behind
 * one set of display fields, so feed UI can render any entry the same way. Each subclass only
 * reads through to its wrapped model on every access and fills gaps with fixed fallback text.
 */
package de.quaririx.app.data.model

/**
 * Unified feed entry.
 */
sealed class FeedItem {

    abstract val id: String
    abstract val title: String
    abstract val username: String
    abstract val displayName: String
    abstract val thumbnailUrl: String?
    abstract val viewerCount: Int
    abstract val avatarColor: String?
    abstract val avatarUrl: String?
    open val premiumTier: String? get() = null
    open val premiumRole: String? get() = null

    data class LiveStream(val room: Room) : FeedItem() {
        override val id get() = room.feedKey
        override val title get() = room.title ?: "Live Stream"
        override val username get() = room.effectiveUsername
        override val displayName get() = room.effectiveDisplayName
        /**
         * The thumbnail is built from the effective username rather than taken from the room, so
         * two rooms with the same effective username share one image.
         */
        override val thumbnailUrl get() = "https://lumora.example/thumbnails/${room.effectiveUsername}.jpg"
        override val viewerCount get() = room.totalViewers
        override val avatarColor get() = room.avatarColor
        override val avatarUrl get() = room.avatarUrl
        override val premiumTier: String? get() = room.premiumTier
        override val premiumRole: String? get() = room.premiumRole
    }

    data class ClipItem(val clip: Clip) : FeedItem() {
        override val id get() = clip.id
        override val title get() = clip.title
        override val username get() = clip.displayUsername ?: ""
        override val displayName get() = clip.displayUsername ?: "Clip"
        override val thumbnailUrl get() = clip.bestThumbnailUrl
        /**
         * viewerCount carries a different measure per subclass: viewers for rooms, views here,
         * likes for posts and priority for promos.
         */
        override val viewerCount get() = clip.views
        override val avatarColor get() = clip.avatarColor
        override val avatarUrl get() = clip.absoluteAvatarUrl
        override val premiumTier: String? get() = clip.premiumTier
        override val premiumRole: String? get() = clip.premiumRole
    }

    data class CreatorPost(val post: OrbitFeedItem) : FeedItem() {
        /**
         * ifBlank treats whitespace-only ids as missing, so an id of "  " with postId "42" becomes
         * "post:42".
         */
        override val id get() = post.id.ifBlank { "post:${post.postId ?: post.title.orEmpty()}" }
        /**
         * The elvis chain skips only nulls, not blanks, so a title of "" is returned even when a
         * caption exists.
         */
        override val title get() = post.title ?: post.caption ?: post.communityName ?: post.username ?: ""
        override val username get() = post.username ?: ""
        override val displayName get() = post.username?.takeIf { it.isNotBlank() } ?: "Creator"
        override val thumbnailUrl get() = post.bestImageUrl
        override val viewerCount get() = post.likesCount
        override val avatarColor get() = post.avatarColor
        override val avatarUrl get() = post.absoluteAvatarUrl
        override val premiumTier: String? get() = post.premiumTier
        override val premiumRole: String? get() = post.premiumRole
    }

    data class PlatformPromo(val promo: OrbitFeedItem) : FeedItem() {
        /**
         * A non-null promoKey wins even when id is non-blank.
         */
        override val id get() = promo.promoKey ?: promo.id.ifBlank { "promo:${promo.title.orEmpty()}" }
        override val title get() = promo.title ?: "Lumora"
        override val username get() = promo.username ?: ""
        override val displayName get() = "Lumora"
        override val thumbnailUrl get() = promo.mediaUrl
        override val viewerCount get() = promo.priority
        override val avatarColor get() = "#7C4DFF"
        /**
         * Avatar and thumbnail both use mediaUrl, so the promo shows the same image twice.
         */
        override val avatarUrl get() = promo.mediaUrl
    }
}
