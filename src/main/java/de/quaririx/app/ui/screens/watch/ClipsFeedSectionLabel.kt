/*
 * Renders a section label string as 15sp extra-bold text in one fixed color; the
 * AnimatedContentScope receiver means callers must be inside AnimatedContent content.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// ── Shared label rendering ────────────────────────────────────────────────────

/** Label: extra-bold, dark. */
@Composable
private fun AnimatedContentScope.ClipsFeedSectionLabel(label: String) {
    Text(
        text = label,
        color = Color(0xFF0A0A18),
        fontSize = 15.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}
