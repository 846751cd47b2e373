/*
 * Draws a filled search icon with a null content description, which marks it decorative for
 * accessibility.
 */
package de.quaririx.app.ui.editor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun StickerBlattSuchIcon() {
    Icon(Icons.Filled.Search, null)
}
