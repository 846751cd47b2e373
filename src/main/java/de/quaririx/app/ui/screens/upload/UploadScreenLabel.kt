/*
 * Draws a string as Text at 10 sp; private, so usable only inside this file.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
private fun Label(label: String) {
  Text(
    text = label,
    fontSize = 10.sp,
  )
}
