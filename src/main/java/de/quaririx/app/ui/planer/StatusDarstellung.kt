package de.quaririx.app.ui.planer

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

/** Symbol, Text und Farbe eines Planungsstatus. */
data class StatusDarstellung(val symbol: String, @param:StringRes val text: Int, val farbe: Color)
