/*
 * Draws a small pill-shaped bar used as a drag handle at the top of a sheet.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Padding comes before width and height, so the 36 by 4 dp pill has 10 dp of space above and 8 dp
 * below. Clipping to CircleShape fully rounds its short ends.
 */
internal val SheetDragHandle: @Composable (() -> Unit) =  { Box(Modifier.padding(top = 10.dp, bottom = 8.dp).width(36.dp).height(4.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.3f))) }
