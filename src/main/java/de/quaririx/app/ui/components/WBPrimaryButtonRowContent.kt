/*
 * Draws the inside of a primary button: while loading, a 20dp spinner stands in for everything;
 * otherwise an optional 17dp icon sits before the title, 8dp apart. Every element is tinted with
 * the one color schrift. The content is an extension operator on RowScope, so it can only be
 * invoked inside a Row's content lambda.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class WBPrimaryButtonRowContent(
    private val isLoading: Boolean,
    private val schrift: Color,
    private val icon: ImageVector?,
    val title: String,
) {
    @Composable
    operator fun RowScope.invoke() {
        if (this@WBPrimaryButtonRowContent.isLoading) {
            // The title is hidden while loading.
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = this@WBPrimaryButtonRowContent.schrift)
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                // With no icon, only the text is laid out, and no leading gap appears, because
                // spacedBy spaces only between children.
                if (icon != null) {
                Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(17.dp), tint = this@WBPrimaryButtonRowContent.schrift)
            }
                Text(text = title, color = this@WBPrimaryButtonRowContent.schrift, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
