package de.quaririx.app.ui.screens.chats

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// ─── Chat-Tools ─────────────────────────────────────────────────────────────
internal data class ChatToolAction(
    val icon: ImageVector,
    val label: String,
    val tint: Color,
    val onClick: () -> Unit,
)
