/*
 * Pairs a title and body, both required because neither has a default.
 */
package de.quaririx.app.data.model

data class ForumThemaAnlegenRequest(
    val title: String,
    val body:  String
)
