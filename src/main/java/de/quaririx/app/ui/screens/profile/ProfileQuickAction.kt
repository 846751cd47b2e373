package de.quaririx.app.ui.screens.profile

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Quick-action data model
 * =======================
 *
 *   [icon]    Material `ImageVector` for the badge glyph.
 *   [label]   Text shown beneath the badge.
 *   [tint]    Per-action color.
 *   [onClick] Lambda invoked when the action is tapped.
 *   [isPrimary] Marks the primary action; false by default.
 */
internal data class ProfileQuickAction(
    val icon: ImageVector,
    val label: String,
    val tint: Color,
    val onClick: () -> Unit,
    val isPrimary: Boolean = false,
)
