/*
 * Stores a lazy-list section heading that shows the streams_followed_live string in bold 13 sp
 * text, white at 60% opacity.
 */
package de.quaririx.app.ui.screens.streams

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
 * The LazyItemScope receiver lets this lambda be passed directly as item content in a LazyColumn
 * or LazyRow, and stringResource resolves the text during composition, so it follows the current
 * locale.
 */
internal val StreamFollowedLiveLabel: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.streams_followed_live),
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
