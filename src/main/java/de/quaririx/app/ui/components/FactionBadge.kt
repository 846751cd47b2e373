/*
 * Renders a compact rounded badge for a faction id. The badge looks up its emoji, short name and
 * accent color through factionInfo. A null or unrecognized id produces no UI at all, so callers
 * can pass ids without checking them first. The accent color fills and outlines the badge at
 * reduced alpha, and it colors the optional name text at full strength.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FactionBadge(
    factionId: String?,
    modifier: Modifier = Modifier,
    showName: Boolean = false,
) {
    // The elvis return leaves the composable before Row is emitted. A missing faction therefore
    // takes no space in the caller's layout.
    val info = factionInfo(factionId) ?: return
    // The clip comes before the background so the 18% tint stays inside the rounded corners. The
    // border reuses the same 6.dp shape so the outline matches the clip. Horizontal padding grows
    // from 4.dp to 5.dp when the name text is shown.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(info.color.copy(alpha = 0.18f))
            .border(0.5.dp, info.color.copy(alpha = 0.5f), RoundedCornerShape(6.dp))
            .padding(horizontal = if (showName) 5.dp else 4.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            text = info.emoji,
            fontSize = 10.sp,
            lineHeight = 12.sp,
        )
        if (showName) {
            Text(
                text = info.shortName,
                color = info.color,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 11.sp,
            )
        }
    }
}

/**
 * Maps 14 fixed faction ids to display data by exact, case-sensitive string match. Null and every
 * other string fall through to else and return null.
 */
fun factionInfo(factionId: String?): FactionInfo? = when (factionId) {
    "ocean_republic"       -> FactionInfo("\uD83C\uDF0A", "Ozean",    Color(0xFF006994))
    "shadow_clan"          -> FactionInfo("\uD83C\uDF11", "Schatten", Color(0xFF6600CC))
    "neon_rebels"          -> FactionInfo("\u26A1", "Neon",     Color(0xFFFF00FF))
    "racing_league"        -> FactionInfo("\uD83C\uDFCE\uFE0F", "Racing",   Color(0xFFFF3300))
    "solar_monks"          -> FactionInfo("\u2600\uFE0F", "Sonnen",   Color(0xFFFF8C00))
    "galactic_federation"  -> FactionInfo("\uD83D\uDEF8", "Galaxis",  Color(0xFF9B5CFF))
    "void_walkers"         -> FactionInfo("\uD83C\uDF00", "Leere",    Color(0xFF7B1FA2))
    "crystal_empire"       -> FactionInfo("\uD83D\uDC8E", "Kristall", Color(0xFFCE93D8))
    "iron_brotherhood"     -> FactionInfo("\u2699\uFE0F", "Eisen",    Color(0xFF9E9E9E))
    "human_empire"         -> FactionInfo("\uD83C\uDFF0", "Mensch",   Color(0xFF4A90D9))
    "forest_ancients"      -> FactionInfo("\uD83C\uDF3F", "Urwald",   Color(0xFF228B22))
    "ancient_dragons"      -> FactionInfo("\uD83D\uDC09", "Drachen",  Color(0xFFCC2200))
    "star_nomads"          -> FactionInfo("\uD83C\uDF1F", "Stern",    Color(0xFFF4D03F))
    "world_sports"         -> FactionInfo("\u26BD", "Sports",   Color(0xFF2ECC71))
    else -> null
}
