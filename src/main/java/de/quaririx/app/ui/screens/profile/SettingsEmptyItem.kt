/*
 * Wraps SettingsEmptyState as a LazyItemScope extension so it can serve as lazy list item content.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.SettingsEmptyItem() {
    SettingsEmptyState()
}
