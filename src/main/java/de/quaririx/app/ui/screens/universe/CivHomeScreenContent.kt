/*
 * Renders the home screen of one civilization in Compose from two optional sources: result
 * supplies name, emoji, status, tagline, lore and benefits, while civData supplies color, ladder,
 * stats, description and members. While isLoading is true, only a centered spinner is drawn.
 * Otherwise a single LazyColumn stacks a header, stats, tagline, lore, benefits and a clickable
 * member list, and it skips any section whose data is absent or blank. One accent color is chosen
 * once and tints every section. User actions leave only through the onJoin and onNavigateToProfile
 * callbacks, while isJoining and currentUserCiv decide which join control the header shows.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.components.AvatarImage

/**
 * Holds no state of its own: loading, joining and membership all arrive as parameters, so the
 * caller must recompose with new values, such as isJoining or currentUserCiv, for the header to
 * change after a join.
 */
@Composable
internal fun CivHomeScreenContent(
    pad: PaddingValues,
    result: CivResult?,
    civId: String,
    currentUserCiv: String?,
    isLoading: Boolean,
    civData: CivHomeData?,
    onJoin: (String) -> Unit,
    onNavigateToProfile: (CivMember) -> Unit,
    isJoining: Boolean
) {
    // The caller's padding is applied to the outer Box, so both the loading spinner and the list
    // stay inside those insets.
    Box(Modifier.fillMaxSize().padding(pad)) {
        // isLoading wins: even when result or civData are already present, nothing but the spinner
        // is drawn until it turns false.
        when {
            isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color(0xFF6C63FF))
            }
            else -> {
                // The accent color falls back in order: civData.color, then result.color, then a
                // fixed default. For example, a null civData with result.color set yields
                // result.color. It tints the gradient, labels, buttons, stats and the member
                // heading.
                val color = civData?.color ?: result?.color ?: Color(0xFF6C63FF)
                // Each section is its own item block, so the list composes them lazily. The bottom
                // content padding leaves space below the last member row.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 32.dp)
                ) {
                    // Header
                    item {
                        // The gradient goes from the accent at 25% alpha to transparent. endY is
                        // measured in pixels from the header's top, not in dp, so the fade covers
                        // less physical height on denser screens.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    Brush.verticalGradient(
                                        listOf(color.copy(0.25f), Color.Transparent),
                                        endY = 400f
                                    )
                                )
                                .padding(horizontal = 16.dp, vertical = 12.dp)
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // When result is null, a globe emoji and the raw civId stand in
                                // for emoji and name, so the header still renders with only
                                // civData loaded.
                                Text(result?.emoji ?: "🌐", fontSize = 42.sp)
                                Column(Modifier.weight(1f)) {
                                    Text(result?.name ?: civId, color = Color.White,
                                        fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                                    // The ladder name line appears only when civData and its
                                    // ladder are both non-null.
                                    civData?.ladder?.let { ladder ->
                                        Text(ladder.name, color = color, fontSize = 13.sp,
                                            fontWeight = FontWeight.SemiBold)
                                    }
                                }
                                // The badge shows only for a status exactly equal to "active"; any
                                // other status, or a null result, hides it.
                                if (result?.status == "active") {
                                    Surface(
                                        shape = RoundedCornerShape(10.dp),
                                        color = if (civId == currentUserCiv) Color(0xFF4CAF50).copy(0.2f)
                                        else color.copy(0.2f)
                                    ) {
                                        Text(
                                            when {
                                                // There are three cases. If the user belongs to this
                                                // civ, the badge is tinted green. If the user has no
                                                // civ, it shows a join prompt in the accent color.
                                                // If the user is in another civ, it shows a plain
                                                // active label. civId is a non-null String, so when
                                                // currentUserCiv is null the first branch cannot
                                                // match and the second is reached.
                                                civId == currentUserCiv -> "✓ Deine Zivilisation"
                                                currentUserCiv == null  -> "→ Beitreten"
                                                else                    -> "Status: Aktiv"
                                            },
                                            color = if (civId == currentUserCiv) Color(0xFF4CAF50) else color,
                                            fontSize = 12.sp, fontWeight = FontWeight.Bold,
                                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp)
                                        )
                                    }
                                }
                            }

                            // The join area is checked in order. A spinner while joining overrides
                            // everything. Otherwise, a join button appears only for users without
                            // any civ and only on civs other than "schattenreich". Otherwise,
                            // "schattenreich" always shows a notice, whatever the user's civ. A
                            // member of some civ viewing any other civ gets no join control at
                            // all.
                            if (isJoining) {
                                // The 1 dp minimum height keeps the strip from collapsing; the 20
                                // dp spinner inside sets its real height, and the faint white
                                // background spans the full width.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 16.dp)
                                        .heightIn(min = 1.dp)
                                        .background(Color.White.copy((0.1f).toFloat())),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(20.dp),
                                        strokeWidth = 2.dp,
                                        color = color
                                    )
                                }
                            } else if (currentUserCiv == null && civId != "schattenreich") {
                                // The click passes this screen's civId to onJoin but changes
                                // nothing locally, so the button stays visible until the caller
                                // flips isJoining or currentUserCiv.
                                Button(
                                    onClick = { onJoin(civId) },
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = color.copy(0.12f)
                                    ),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 16.dp)
                                        .clip(RoundedCornerShape(10.dp)),
                                    shape = RoundedCornerShape(10.dp)
                                ) {
                                    Text("→ Zivilisation beitreten", color = color,
                                        fontWeight = FontWeight.Bold, fontSize = 13.sp)
                                }
                            } else if (civId == "schattenreich") {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 16.dp)
                                        .clip(RoundedCornerShape(10.dp))
                                        .background(Color(0xFF222222).copy(0.5f))
                                        .padding(12.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Plain text, not clickable: the notice says this civilization
                                    // can only be joined or left through divinity, which is why no
                                    // join button is offered for it.
                                    Text("Diese Zivilisation kann nur durch Göttlichkeit beigetreten oder verlassen werden (🌑)", color = Color.White.copy(0.6f), fontSize = 12.sp)
                                }
                            }
                        }
                    }

                    // Stats
                    item {
                        // Without civData, this item composes to nothing, so the stats row simply
                        // disappears while the list keeps its other sections.
                        if (civData != null) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // The three boxes share the row equally through weight(1f). Values
                                // use their default string form with no digit grouping, and Level
                                // shows 0 when the ladder is null.
                                StatBox("Mitglieder", "${civData.memberCount}", color, modifier = Modifier.weight(1f))
                                StatBox("⭐ XP", "${civData.totalXp}", color, modifier = Modifier.weight(1f))
                                StatBox("Level", "${civData.ladder?.level ?: 0}", color, modifier = Modifier.weight(1f))
                            }
                        }
                    }

                    // Tagline
                    if (result?.tagline?.isNotBlank() == true) {
                        // This item is added only when result exists and its tagline has
                        // non-whitespace text. The tagline is displayed wrapped in literal quote
                        // marks.
                        item {
                            Text(
                                "\"${result.tagline}\"",
                                color = color,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                            )
                        }
                    }

                    // Lore
                    val lore = result?.lore?.takeIf { it.isNotBlank() }
                        ?: civData?.description?.takeIf { it.isNotBlank() }
                    // The lore text prefers result.lore and falls back to civData.description,
                    // with blank strings treated as missing at both steps. So a blank lore with a
                    // filled description shows the description, and the card is omitted when both
                    // are blank or null.
                    if (lore != null) {
                        item {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 4.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(Color.White.copy((0.04f).toFloat()))
                                    .padding(14.dp)
                            ) {
                                Text("📜 Lore", color = color, fontWeight = FontWeight.Bold,
                                    fontSize = 14.sp, modifier = Modifier.padding(bottom = 8.dp))
                                // The line height is set explicitly so multi-line lore wraps with
                                // even spacing inside the translucent card.
                                Text(lore, color = Color.White.copy((0.8f).toFloat()),
                                    fontSize = 13.sp, lineHeight = 20.sp)
                            }
                        }
                    }

                    // Boni
                    if (result?.benefits?.isNotEmpty() == true) {
                        // The benefits card needs result and at least one entry; an empty list
                        // hides it the same way as null does.
                        item {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 4.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(Color.White.copy((0.04f).toFloat()))
                                    .padding(14.dp)
                            ) {
                                Text("✨ Civ-Boni", color = color, fontWeight = FontWeight.Bold,
                                    fontSize = 14.sp, modifier = Modifier.padding(bottom = 8.dp))
                                // Each benefit string becomes its own Text line in list order,
                                // with no bullet or numbering added.
                                result.benefits.forEach { b ->
                                    Text(b, color = Color.White.copy((0.8f).toFloat()),
                                        fontSize = 12.sp, modifier = Modifier.padding(vertical = 3.dp))
                                }
                            }
                        }
                    }

                    // Mitglieder
                    val members = civData?.members ?: emptyList()
                    // The members heading and rows appear only when civData exists and its member
                    // list is non-empty, so the heading never shows over an empty list.
                    if (members.isNotEmpty()) {
                        item {
                            Text(
                                "Mitglieder",
                                color = color,
                                fontWeight = FontWeight.Bold,
                                fontSize = 14.sp,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                            )
                        }
                        // Rows are created through items without a key, so Compose identifies them
                        // by list position rather than by member.
                        items(members) { m ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 4.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(Color.White.copy((0.05f).toFloat()))
                                    .clickable { onNavigateToProfile(m) }
                                    .padding(12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                // When the avatar falls back, it uses the first character of
                                // displayName, or 'U' when the name is an empty string.
                                AvatarImage(
                                    avatarUrl = m.avatarUrl,
                                    size = 36.dp,
                                    fallbackChar = m.displayName.firstOrNull() ?: 'U'
                                )
                                Text(
                                    m.displayName,
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    modifier = Modifier.weight(1f)
                                )
                                // Verified members get a check mark after the name; the name's
                                // weight(1f) pushes the mark to the row's end edge.
                                if (m.verified) Text("✓", color = Color(0xFF1DA1F2), fontSize = 14.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}
