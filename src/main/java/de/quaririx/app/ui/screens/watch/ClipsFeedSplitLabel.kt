/*
 * Builds one centered annotated text from a label by splitting it into words, then giving every
 * word except the last one span style and the last word another.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

/** Split label: light-dim leading words + extra-bold violet last word. */
@Composable
private fun AnimatedContentScope.ClipsFeedSplitLabel(label: String) {
    // Splitting on a single space keeps empty entries, so doubled spaces survive into the rejoined
    // leading part.
    val words = label.split(" ")
    val lastWord = words.lastOrNull() ?: ""
    // For "Watch the clips", rest is "Watch the" and lastWord is "clips".
    val rest = words.dropLast(1).joinToString(" ")
    Text(
        text = buildAnnotatedString {
            // A space is always appended after rest, so a one-word label renders a lone space
            // before the violet word.
            withStyle(
                SpanStyle(
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Light,
                ),
            ) { append("$rest ") }
            withStyle(
                SpanStyle(
                    color = Color(0xFFA78BFA),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
            ) { append(lastWord) }
        },
        textAlign = TextAlign.Center,
    )
}
