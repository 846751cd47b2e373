/*
 * Renders a sheet's content column. It shows a large animated phrase built from the two parts of
 * createPhrase, a tinted badge, a work-in-progress note, four feature rows each tagged "coming
 * soon", and a close button that calls onDismiss. The constructor captures the phrase and the
 * callback, and the composable invoke operator lets an instance be called like a content lambda
 * with a ColumnScope. All text except the phrase, the emoji icons, the fourth feature label and
 * the "coming soon" tag comes from string resources. The sheet keeps no state of its own, and the
 * phrase animation is driven only by changes to the incoming text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

// Composable lambda for "CreatorPlaceholderSheet" inside ClipsFeedScreen
internal class CreatorPlaceholderSheetContent(
        private val createPhrase: Pair<String, String>,
        private val onDismiss: () -> Unit
) {
        @Composable
        operator fun invoke(columnScope: ColumnScope) {
                // Makes the supplied ColumnScope the receiver for the body. The inner Column below
                // then gives its children their own ColumnScope.
                with(columnScope) {
                        // The padding modifiers stack: 32dp on every side, then another 40dp at
                        // the bottom, which leaves 72dp below the close button and 32dp elsewhere.
                        // The eight children are the phrase, the badge, the note, four feature
                        // rows and the button. They are centred horizontally, with a 20dp gap
                        // between each pair, so 7 gaps add 140dp of height.
                        Column(
                                modifier =
                                        Modifier.fillMaxWidth()
                                                .padding(32.dp)
                                                .padding(bottom = 40.dp),
                                verticalArrangement = Arrangement.spacedBy(20.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                                // Creator-spezifische Phrase
                                val creatorText =
                                        "${createPhrase.first} ${createPhrase.second}"
                                // Keyed on the joined string, so Pair("Make", "clips") shows "Make
                                // clips", and a transition runs only when that string differs from
                                // the previous one. The new text fades in over 500ms while rising
                                // from half its own height below: a 60px-tall phrase starts 30px
                                // low. The old text fades out over 400ms while moving up by half
                                // its height. Only the fades use the tween durations; the slides
                                // keep their default animation spec. The label names this
                                // animation for tooling.
                                AnimatedContent(
                                        targetState = creatorText,
                                        transitionSpec = {
                                                (fadeIn(tween(500)) +
                                                        slideInVertically(
                                                                initialOffsetY = { h -> h / 2 }
                                                        ))
                                                        .togetherWith(
                                                                fadeOut(tween(400)) +
                                                                        slideOutVertically(
                                                                                targetOffsetY = { h -> -h / 2 }
                                                                        )
                                                        )
                                        },
                                        label = "creator_phrase"
                                ) { phrase ->
                                        Text(
                                                text = phrase,
                                                style =
                                                        MaterialTheme
                                                                .typography
                                                                .headlineMedium
                                                                .copy(
                                                                        fontWeight =
                                                                                FontWeight
                                                                                        .ExtraBold,
                                                                        color = Color(0xFFFF5252),
                                                                        letterSpacing = (-0.5).sp
                                                                ),
                                                textAlign = TextAlign.Center,
                                                modifier = Modifier.padding(horizontal = 4.dp)
                                        )
                                }

                                // Badge
                                Surface(
                                        shape = RoundedCornerShape(20.dp),
                                        color = Color(0xFFA78BFA).copy(alpha = 0.12f),
                                        border =
                                                BorderStroke(
                                                        1.dp,
                                                        Color(0xFFA78BFA).copy(alpha = 0.3f)
                                                ),
                                        content = {
                                                Text(
                                                        text =
                                                                "🎬  ${stringResource(R.string.clipsfeed_plugin_badge)}",
                                                        style =
                                                                MaterialTheme.typography.labelLarge
                                                                        .copy(
                                                                                fontWeight =
                                                                                        FontWeight
                                                                                                .Bold,
                                                                                letterSpacing = 1.sp
                                                                        ),
                                                        color = Color(0xFFFF8A80),
                                                        modifier =
                                                                Modifier.padding(
                                                                        horizontal = 14.dp,
                                                                        vertical = 6.dp
                                                                )
                                                )
                                        }
                                )

                                // Wip-Hinweis
                                Text(
                                        text =
                                                stringResource(
                                                        id =
                                                                de.quaririx.app.R.string
                                                                        .clipsfeed_creator_plugin_wip
                                                ),
                                        fontSize = 13.sp,
                                        textAlign = TextAlign.Center,
                                        color = Color.White.copy(alpha = 0.45f),
                                        lineHeight = 20.sp
                                )

                                // Geplante Features als Liste
                                val inAppRecStr =
                                        stringResource(
                                                id =
                                                        de.quaririx.app.R.string
                                                                .clipsfeed_feature_in_app_rec
                                        )
                                // Each feature label is resolved with stringResource into a local
                                // before the list is built, so the list itself holds only plain
                                // strings.
                                val editingStr =
                                        stringResource(
                                                id =
                                                        de.quaririx.app.R.string
                                                                .clipsfeed_feature_editing
                                        )
                                // Same pattern as the two labels above. This is the third of the
                                // four rows.
                                val musicStr =
                                        stringResource(
                                                id = de.quaririx.app.R.string.clipsfeed_feature_music
                                        )
                                // Icon and label pairs in display order. The first three labels
                                // come from resources, while the fourth is a fixed literal and
                                // reads the same in every locale.
                                val features =
                                        listOf(
                                                "🎬" to inAppRecStr,
                                                "✂️" to editingStr,
                                                "🎵" to musicStr,
                                                "🌊" to "Example Studio Suite"
                                        )
                                // Emits one Row per pair, four in all, and destructures each pair
                                // into icon and label. Modifier order matters here. Clipping to
                                // the 10dp rounded shape before the background keeps the faint
                                // tint inside rounded corners. Padding after the background puts
                                // the 14dp and 10dp insets inside the tinted area rather than
                                // around it. Every row fills the width, so all four tinted strips
                                // line up edge to edge.
                                features.forEach { (icon, label) ->
                                        Row(
                                                modifier =
                                                        Modifier.fillMaxWidth()
                                                                .clip(RoundedCornerShape(10.dp))
                                                                .background(
                                                                        Color.White.copy(
                                                                                alpha = 0.04f
                                                                        )
                                                                )
                                                                .padding(
                                                                        horizontal = 14.dp,
                                                                        vertical = 10.dp
                                                                ),
                                                horizontalArrangement =
                                                        Arrangement.spacedBy(12.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                        ) {
                                                // The emoji is set at 18sp, larger than the 13sp
                                                // label beside it. Centre-vertical alignment on the
                                                // Row keeps both texts on a common midline.
                                                Text(text = icon, fontSize = 18.sp)
                                                // Shown at half-white opacity. Unweighted children
                                                // such as this label are measured before the
                                                // weighted spacer, so the label takes its natural
                                                // width first and the spacer divides only what
                                                // remains.
                                                Text(
                                                        text = label,
                                                        color =
                                                                Color.White
                                                                        .copy(
                                                                                alpha =
                                                                                        0.5f
                                                                        ),
                                                        fontSize = 13.sp
                                                )
                                                // The weighted spacer absorbs whatever width the
                                                // three texts leave, which pushes the "coming soon"
                                                // tag to the row's end. spacedBy(12dp) also applies
                                                // on both sides of the spacer, so the label and the
                                                // tag stay at least 24dp apart even when the spacer
                                                // shrinks to zero.
                                                Spacer(modifier = Modifier.weight(1f))
                                                // A fixed literal tag at 10sp, the smallest text in
                                                // the row. It uses the same color value as the badge
                                                // fill and border, at 60% alpha instead of their 12%
                                                // and 30%.
                                                Text(
                                                        text = "coming soon",
                                                        color =
                                                                Color(
                                                                        0xFFA78BFA
                                                                )
                                                                        .copy(
                                                                                alpha =
                                                                                        0.6f
                                                                        ),
                                                        fontSize = 10.sp
                                                )
                                        }
                                }

                                // Schließen-Button
                                TextButton(
                                        onClick = onDismiss,
                                        content = {
                                                Text(
                                                        text =
                                                                stringResource(
                                                                        R.string.clipsfeed_creator_close
                                                                ),
                                                        style =
                                                                MaterialTheme.typography.labelMedium
                                                                        .copy(
                                                                                color = Color.White
                                                                                        .copy(
                                                                                                alpha =
                                                                                                        0.35f
                                                                                        ),
                                                                                fontWeight =
                                                                                        FontWeight
                                                                                                .SemiBold
                                                                        )
                                                )
                                        }
                                )
                        }
                }
        }
}
