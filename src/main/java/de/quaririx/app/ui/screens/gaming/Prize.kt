/*
 * Immutable value grouping a prize's rank, reward, badge and display color.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.ui.graphics.Color

/**
 * Equality, hashing and copy compare all five fields.
 */
data class Prize(
    val rank    : String,
    val rankNum : Int,
    val reward  : String,
    val badge   : String,
    val color   : Color,
)
