package de.quaririx.app.ui.components.herzleiste

import androidx.compose.ui.geometry.Rect

/**
 * Herzleiste: eine Position auf dem Bildschirm samt ihrer [HerzleisteAnkerArt].
 */
data class HerzleisteAnker(val rect: Rect, val art: HerzleisteAnkerArt)
