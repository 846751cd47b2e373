/*
 * Bundles a label, an icon and a click action for one shortcut.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.ui.graphics.vector.ImageVector

internal data class UniverseShortcut(val label: String, val icon: ImageVector, val onClick: () -> Unit)
