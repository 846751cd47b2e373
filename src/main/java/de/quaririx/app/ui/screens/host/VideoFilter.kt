package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.ColorMatrix

/** Video-Filter mit optionaler Farbmatrix [matrix]. */
internal data class VideoFilter(val name: String, val matrix: ColorMatrix?)
