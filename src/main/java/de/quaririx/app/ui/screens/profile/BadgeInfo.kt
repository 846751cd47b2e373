/*
 * Names a badge by slug, icon and name, each defaulting to empty.
 */
package de.quaririx.app.ui.screens.profile

data class BadgeInfo(
    val badge_slug: String = "",
    val badge_icon: String = "",
    val badge_name: String = ""
)
