/*
 * Five gaming event kinds, each pairing a string resource for its label, an emoji icon and a
 * Compose tint color.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.ui.graphics.Color

import de.quaririx.app.R

/**
 * Art eines Gaming-Programmpunkts mit Beschriftung, Symbol und Tönungsfarbe.
 */
enum class GameEventType(
    val labelRes: Int,
    val icon: String,
    // Compose-Farbe
    val color: Color,
) {
    /**
     * Colors are ARGB literals; the leading FF keeps every tint fully opaque.
     */
    TOURNAMENT(R.string.gamingweek_type_tournament, "🏆", Color(0xFFFFD700L)),
    SPEEDRUN(R.string.gamingweek_type_speedrun, "⚡", Color(0xFF7C4DFFL)),
    TRIVIA(R.string.gamingweek_type_trivia, "🧠", Color(0xFF9B59B6L)),
    BOSS_RAID(R.string.gamingweek_type_boss_raid, "🐉", Color(0xFFFF4444L)),
    MARATHON(R.string.gamingweek_type_marathon, "🎮", Color(0xFF00C851L));
}
