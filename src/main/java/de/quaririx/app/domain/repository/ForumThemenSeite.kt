/*
 * Holds one page of forum topics and whether another page follows.
 */
package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.ForumThema

data class ForumThemenSeite(
    val themen: List<ForumThema>,
    val hatMehr: Boolean
)
