/*
 * Renders a full-width rounded box, used as lazy list item content, with three stat entries spaced
 * evenly in a row. The outer padding comes before clip, so the 16 dp and 8 dp margins stay outside
 * the rounded shape. Background and border share the same 16 dp corner shape, and the final
 * padding insets the content.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

// Angry stats box
internal val StreamsAngryStats: @Composable LazyItemScope.() -> Unit = {
        val twRed = Color(0xFFcc2200)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF3b0000).copy(alpha = 0.7f))
                .border(1.dp, twRed.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Because to is left-associative, each entry is a Pair of (emoji to label) with the
            // value. So the first entry splits into emojiLabelPair = (first emoji, "RAGE") and
            // value = "Level Max". Only the second value comes from a string resource.
            listOf("\uD83D\uDCA2" to "RAGE" to "Level Max", "\uD83D\uDD25" to "CHAOS" to stringResource(R.string.streams_unlimited), "\uD83D\uDE24" to "LOWO" to "by Mara").forEach { (emojiLabelPair, value) ->
                val (emoji, label) = emojiLabelPair
                // Arguments are passed in emoji, label, value order once the inner pair is split.
                AngryStatItem(emoji, label, value)
            }
        }
    }
