package de.quaririx.app.ui.screens.premium

import androidx.compose.ui.graphics.Color

enum class PremiumTier(
    val label: String,
    /**
     * Holds the packed value of the Compose Color built from the literal, not the literal itself.
     * Wrap it back as a Color before use.
     */
    val color: Color,
) {
    /**
     * Declaration order fixes ordinal and entries order, so reordering constants changes both.
     */
    FREE("Free", Color(0xFF8892AA)),
    PREMIUM("Premium", Color(0xFF6C63FF)),
    PLATIN("Platin", Color(0xFFE5E7EB)),
    ENTERPRISE("Enterprise", Color(0xFFFF6B6B));
}
