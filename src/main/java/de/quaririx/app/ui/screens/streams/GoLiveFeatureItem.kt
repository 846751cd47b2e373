/*
 * Draws one feature row for the given index by unpacking its nested pair: icon with its
 * description first, then the row text.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class GoLiveFeatureItem(
    private val features: List<Pair<Pair<ImageVector, String>, String>>,
) {
    @Composable
    fun LazyItemScope.ItemContent(index: Int) {
        val (iconDesc, description) = features[index]
        val (icon, desc) = iconDesc
        FeatureRow(icon = icon, iconDesc = desc, text = description)
    }
}
