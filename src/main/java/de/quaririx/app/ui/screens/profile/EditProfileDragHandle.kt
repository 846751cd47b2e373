/*
 * Provides a shared drag-handle lambda for the edit-profile sheet, slightly smaller and more
 * opaque than the avatar sheet's handle.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.BwText2

internal object EditProfileDragHandle {
  // Drag handle of the sheet
  internal val content: @Composable () -> Unit = {
    Box(modifier = Modifier.padding(top = 10.dp, bottom = 6.dp).size(width = 36.dp, height = 4.dp).clip(RoundedCornerShape(2.dp)).background(color = BwText2.copy(alpha = 0.35f)))
  }
}
