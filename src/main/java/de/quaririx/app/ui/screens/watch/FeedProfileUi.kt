package de.quaririx.app.ui.screens.watch

import androidx.compose.ui.graphics.Color

// ── UI models ─────────────────────────────────────────────────────────────────

private data class FeedProfileUi(
    val username: String,
    val displayName: String,
    val avatarUrl: String? = null,
    val avatarColor: Color = WavePurple,
    val isVerified: Boolean = false,
    val civilization: String? = null,
    val bio: String? = null,
)
