package de.quaririx.app.ui.components.wellemachen

import androidx.compose.ui.unit.Dp

/**
 * Maße des Knopfs: Knopfgröße, Ringradius und Glyphengröße.
 */
internal class KnopfMasse(val knopf: Dp, val ringRadius: Dp, val glyph: Dp)
