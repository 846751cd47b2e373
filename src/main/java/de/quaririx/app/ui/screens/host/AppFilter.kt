package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorMatrix

// Einzelner App-Filter.
data class AppFilter(
    val id: String,
    val name: String,
    val category: FilterCategory,
    val icon: String,
    val color: Color,
    val matrix: ColorMatrix?,
    val hasAura: Boolean = false,
    val isPremium: Boolean = false,
    val requiredCiv: String? = null
)
