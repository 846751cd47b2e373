/*
 * Renders a raid target picker: a row of equal-width tabs and, below it, the candidates for the
 * active tab, either as a scrolling list or as a placeholder when there are none. Both selections
 * are hoisted into caller-owned MutableState objects. Each click writes an index or a username
 * straight into them, and because composition reads those values, Compose redraws the highlights
 * on the next frame. `candidatesByTab` is read in parallel with `tabs` by index. Switching tabs
 * does not clear `selectedUsername` here, so a pick made on one tab stays stored while another tab
 * is shown.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R

/**
 * Holds no state of its own. The selections last only as long as the caller keeps the passed
 * MutableState objects alive.
 */
@Composable
internal fun RaidDialogContent(
    candidatesByTab: List<List<RaidTargetChoice>>,
    tabs: List<String>,
    selectedTab: MutableState<Int>,
    selectedUsername: MutableState<String>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Custom tab row — each tab has the same weight so all tabs are equal width
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The position of a tab label in `tabs` picks the list at the same index in
            // `candidatesByTab`. If `tabs` has three labels but `candidatesByTab` has two lists,
            // the third tab shows the empty placeholder.
            tabs.forEachIndexed { tabIdx, tabLabel ->
                val isTabActive = selectedTab.value == tabIdx
                // A tab is highlighted only when its index equals `selectedTab.value`. A value
                // outside 0 until `tabs.size` leaves no tab highlighted.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(38.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            if (isTabActive) Color(0xFF1677FF).copy(alpha = 0.30f)
                            else Color.White.copy(alpha = 0.07f)
                        )
                        .border(
                            1.dp,
                            if (isTabActive) Color(0xFF18C7D4).copy(alpha = 0.72f)
                            else Color.White.copy(alpha = 0.12f),
                            RoundedCornerShape(10.dp)
                        )
                        .clickable { selectedTab.value = tabIdx },
                    contentAlignment = Alignment.Center,
                ) {
                    // A single line combined with the equal weights means a long label is cut off
                    // rather than widening its tab.
                    Text(
                        tabLabel,
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = if (isTabActive) FontWeight.Bold else FontWeight.Medium,
                        maxLines = 1,
                    )
                }
            }
        }

        // `getOrElse` turns an out-of-range index into an empty list. For example, `selectedTab` 5
        // with three lists shows the placeholder instead of throwing IndexOutOfBoundsException.
        val candidates = candidatesByTab.getOrElse(selectedTab.value) { emptyList() }

        if (candidates.isEmpty()) {
            // The fixed 154dp height keeps the dialog from collapsing when a tab has no
            // candidates.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(154.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.hostscr_raid_empty),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 13.sp,
                )
            }
        } else {
            // The list grows with its content up to 260dp and scrolls beyond that. This keeps a
            // long tab from pushing the rest of the dialog off screen.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(7.dp),
                modifier = Modifier.heightIn(max = 260.dp),
            ) {
                // Keying by username lets LazyColumn keep each row's identity across
                // recompositions. LazyColumn requires keys to be unique within the list, so two
                // candidates with the same username cannot be shown together.
                items(
                    candidates,
                    key = { it.username },
                ) { candidate ->
                    val isCandidateSelected = selectedUsername.value == candidate.username
                    // Falls back to the username only when displayName is blank. Otherwise the
                    // display name is shown.
                    val candidateDisplayName = if (candidate.displayName.isBlank()) candidate.username else candidate.displayName
                    // May be null or blank; the check further down then shows only the initial
                    // letter.
                    val candidateAvatarUrl = candidate.avatarUrl
                    // The click stores the username, not the shown name, so it matches the
                    // comparison that sets `isCandidateSelected`.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                if (isCandidateSelected) BlueActive.copy(alpha = 0.18f)
                                else Color.White.copy(alpha = 0.07f)
                            )
                            .border(
                                1.dp,
                                if (isCandidateSelected) BlueActive.copy(alpha = 0.72f)
                                else Color.White.copy(alpha = 0.12f),
                                RoundedCornerShape(12.dp),
                            )
                            .clickable { selectedUsername.value = candidate.username }
                            .padding(horizontal = 10.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(9.dp),
                    ) {
                        // Avatar circle
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(BlueLight.copy(alpha = 0.24f)),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The initial letter is drawn first as a fallback. If the shown name is
                            // empty, take(1) yields an empty string and no letter is shown.
                            Text(
                                text = candidateDisplayName.take(1).uppercase(),
                                color = TextPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            // The image is declared after the letter inside the same Box, so it is
                            // drawn on top. While the image paints nothing, for example during
                            // loading, the letter stays visible underneath.
                            if (!candidateAvatarUrl.isNullOrBlank()) {
                                // No content description is given because the name is already
                                // shown as text beside the avatar. Crop scales the picture to fill
                                // the circle without distortion.
                                AsyncImage(
                                    model = candidateAvatarUrl,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(CircleShape),
                                    contentScale = ContentScale.Crop,
                                )
                            }
                        }
                        // `weight(1f)` lets the name take the remaining width, which pushes the
                        // check mark to the row's end edge.
                        Text(
                            text = candidateDisplayName,
                            color = TextPrimary,
                            fontSize = 13.sp,
                            fontWeight = if (isCandidateSelected) FontWeight.Bold else FontWeight.Medium,
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                        )
                        // Only the row whose username equals `selectedUsername.value` gets the
                        // check mark.
                        if (isCandidateSelected) {
                            Text(
                                "✓",
                                color = BlueActive,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }

            }
        }

    }
}
