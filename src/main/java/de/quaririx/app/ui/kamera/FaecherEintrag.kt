package de.quaririx.app.ui.kamera

import androidx.compose.ui.graphics.vector.ImageVector

/** Ein Feld im Auswahlfächer. */
data class FaecherEintrag(
    val icon: ImageVector,
    val name: String,
    val aktiv: Boolean,
    val onClick: () -> Unit,
)
