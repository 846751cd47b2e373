/*
 * Holds one settings entry ready for display, with text already resolved, an optional value and a
 * test tag.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.ui.graphics.vector.ImageVector

internal data class SettingsItemUi(
    val id: String,
    val icon: ImageVector,
    val title: String,
    val description: String,
    val keywords: String,
    val action: SettingsActivitiesAction,
    val value: String?,
    val danger: Boolean,
    val testTag: String,
)
