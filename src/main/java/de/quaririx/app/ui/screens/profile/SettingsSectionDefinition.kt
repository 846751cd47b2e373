/*
 * Groups item definitions into a titled section with an order number and a visibility predicate
 * that defaults to true.
 */
package de.quaririx.app.ui.screens.profile

import androidx.annotation.StringRes

internal data class SettingsSectionDefinition(
    val id: String,
    @StringRes val titleRes: Int,
    val order: Int,
    val visible: (SettingsContext) -> Boolean = { true },
    val items: List<SettingsItemDefinition>,
)
