/*
 * Immutable record of one social action on a content item; nullable counts and flags let an update
 * carry only some of them.
 */
package de.quaririx.app.ui.screens.watch

/**
 * updatedAt is set to wall-clock milliseconds at construction, and copy() keeps that time unless
 * it is passed explicitly.
 */
data class ContentSocialUpdate(
    val contentType: String,
    val contentId: String,
    val action: String,
    val actorUsername: String? = null,
    val isMine: Boolean = false,
    val likesCount: Int? = null,
    val commentsCount: Int? = null,
    val sharesCount: Int? = null,
    val savesCount: Int? = null,
    val reportsCount: Int? = null,
    val liked: Boolean? = null,
    val saved: Boolean? = null,
    val updatedAt: Long = System.currentTimeMillis()
)
