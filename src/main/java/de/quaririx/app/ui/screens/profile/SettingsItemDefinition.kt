/*
 * Describes one settings entry by string resource ids, with an optional value key and a visibility
 * predicate over SettingsContext.
 */
package de.quaririx.app.ui.screens.profile

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * By default, valueKey is null, danger is false and visible always returns true.
 */
internal data class SettingsItemDefinition(
    val id: String,
    val icon: ImageVector,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val keywordsRes: Int,
    val action: SettingsActivitiesAction,
    val valueKey: SettingsValueKey? = null,
    val danger: Boolean = false,
    val visible: (SettingsContext) -> Boolean = { true },
)
