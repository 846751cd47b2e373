/*
 * Renders the platforms section label as 13 sp semi-bold white text at 70% opacity, with 8 dp of
 * top padding to space it from whatever sits above it in the lazy list.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * The LazyItemScope receiver limits calls to lazy list item bodies; none of its item modifiers are
 * applied here.
 */
@Composable
internal fun LazyItemScope.PlatformsHeader() {
    Text(
        stringResource(R.string.wavestream_platforms),
        modifier = Modifier.padding(top = 8.dp),
        color = Color.White.copy(alpha = 0.7f),
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}
