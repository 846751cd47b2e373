/*
 * Holds one row content for a compact DM button: a 14dp chat icon, a 4dp gap and a 12sp semibold
 * "DM" label. It is stored once in a field so every caller reuses the same lambda.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Suppress("unused", "DEPRECATION")
internal object UserListDmButtonContent {
    @JvmField
    val content: @Composable RowScope.() -> Unit = @Composable {
                // The description is null because the "DM" text next to the icon already labels
                // the action.
                Icon(
                    imageVector = Icons.Filled.ChatBubble,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = "DM", fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
}
