/*
 * Holds one section ready for display, with its title text already resolved.
 */
package de.quaririx.app.ui.screens.profile

internal data class SettingsSectionUi(
    val id: String,
    val title: String,
    val items: List<SettingsItemUi>,
)
