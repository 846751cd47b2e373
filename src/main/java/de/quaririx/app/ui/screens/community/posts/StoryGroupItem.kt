/*
 * Draws a horizontally scrolling row of story groups, one 72dp tappable column per group with a
 * ringed avatar above the username. Each item works out once whether any of its stories is unseen.
 * That flag picks the spoken label, the ring brush and the name colour, so all three stay in step.
 * A tap reports the group's position in the list to onOpen, not an id, so the caller must resolve
 * it against the same list.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.StoryGroup
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary

import kotlin.text.firstOrNull

@Composable
private fun CpStoriesBar(
    stories: List<StoryGroup>,
    onOpen: (Int) -> Unit,
) {
    LazyRow {
        // itemsIndexed lets the click hand back idx; with no key given, items are tracked by
        // position.
        itemsIndexed(stories) { idx, story ->
            val hasNew = story.stories.any { !it.seen }
            // A group whose stories list is empty has no unseen story, so it counts as seen and
            // gets the plain label.
            val a11yLabel =
                if (hasNew) {
                    stringResource(R.string.cposts_sheets_story_of_new, story.username)
                } else {
                    stringResource(R.string.cposts_sheets_story_of, story.username)
                }
            Column(
                modifier =
                    Modifier
                        .width(72.dp)
                        .clickable { onOpen(idx) }
                        .semantics {
                            contentDescription = a11yLabel
                        },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Gradient ring border when unseen, muted when seen
                val ringBrush: Brush =
                    if (hasNew) {
                        cpStoryRing
                    } else {
                        // Both stops share one colour, so the ring is a flat 18% white while still
                        // being a Brush like cpStoryRing.
                        Brush.linearGradient(listOf(Color.White.copy(alpha = 0.18f), Color.White.copy(alpha = 0.18f)))
                    }
                // Layer order sets the sizes: the 68dp ring minus 3dp per side leaves a 62dp inner
                // card, minus 2dp per side leaves 58dp, the avatar size, so the ring shows as a
                // 3dp band.
                Box(
                    modifier =
                        Modifier
                            .size(68.dp)
                            .clip(CircleShape)
                            .background(ringBrush)
                            .padding(3.dp)
                            .clip(CircleShape)
                            .background(cpCard)
                            .padding(2.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The avatar letter is the first character uppercased, so "kai" gives 'K'; an
                    // empty username falls back to 'W'.
                    val initialChar = story.username.firstOrNull()?.uppercaseChar() ?: 'W'
                    AvatarImage(
                        avatarUrl = story.avatarUrl,
                        size = 58.dp,
                        fallbackChar = initialChar,
                        ringColorHex = story.avatarColor,
                    )
                }
                Spacer(Modifier.height(4.dp))
                // Long names are cut to one ellipsized line to fit the 72dp column.
                Text(
                    text = story.username,
                    color = if (hasNew) wbTextPrimary else wbTextTertiary,
                    fontSize = 11.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
