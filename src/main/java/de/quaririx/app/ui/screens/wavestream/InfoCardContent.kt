/*
 * Renders the info message as a padded row: a small bwBlue info icon, a 10 dp gap and dimmed 13 sp
 * text with lines spaced 20 sp apart.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * The ColumnScope receiver lets this run inside a Card content lambda, but the body never uses it.
 */
@Composable
internal fun ColumnScope.InfoCardContent() {
    Row(
        modifier = Modifier.padding(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Padding is applied after size, so the 1 dp top inset is taken from inside the 18 dp box;
        // the glyph shrinks slightly and shifts down toward the text.
        Icon(
            Icons.Filled.Info,
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .padding(top = 1.dp),
            tint = bwBlue
        )
        Spacer(Modifier.width(10.dp))
        Text(
            stringResource(R.string.wavestream_info),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
    }
}
