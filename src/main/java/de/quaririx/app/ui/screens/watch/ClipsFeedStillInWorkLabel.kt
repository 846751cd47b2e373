/*
 * Lays out an icon and a fixed caption in one row, both in the same hard-coded color, padded 18dp
 * left and right and 10dp top and bottom.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Construction
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * "Still in Work" label with a construction icon.
 */
internal object ClipsFeedStillInWorkLabel {
    @Composable fun invoke() {
        // spacedBy puts 8dp only between the two children, and CenterVertically lines up the 16dp
        // icon with the 13sp text.
        Row(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A null description keeps the icon decorative, so the caption beside it carries the
            // meaning for screen readers.
            Icon(
                Icons.Filled.Construction,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFFA78BFA),
            )
            // The text color repeats the icon tint; changing one without the other splits the
            // label's color.
            Text(
                "Still in Work",
                color = Color(0xFFA78BFA),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
