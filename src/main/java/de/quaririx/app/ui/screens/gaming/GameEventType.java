package de.quaririx.app.ui.screens.gaming;

import androidx.compose.ui.graphics.ColorKt;

import de.quaririx.app.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Art eines Gaming-Programmpunkts mit Beschriftung, Symbol und Tönungsfarbe.
 */
public enum GameEventType {
    /**
     * Colors are ARGB hex with full alpha 0xFF; the L suffix keeps each literal a long.
     */
    TOURNAMENT(R.string.gamingweek_type_tournament, "🏆", ColorKt.Color(0xFFFFD700L)),
    SPEEDRUN(R.string.gamingweek_type_speedrun, "⚡", ColorKt.Color(0xFF7C4DFFL)),
    TRIVIA(R.string.gamingweek_type_trivia, "🧠", ColorKt.Color(0xFF9B59B6L)),
    BOSS_RAID(R.string.gamingweek_type_boss_raid, "🐉", ColorKt.Color(0xFFFF4444L)),
    MARATHON(R.string.gamingweek_type_marathon, "🎮", ColorKt.Color(0xFF00C851L));

    private static final EnumEntries<GameEventType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int labelRes;
    private final String icon;
    // Compose-Farbe als gepackter long-Wert
    private final long color;

    private GameEventType(int labelRes, String icon, long color) {
        this.labelRes = labelRes;
        this.icon = icon;
        this.color = color;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public final String getIcon() {
        return this.icon;
    }

    /**
     * The name suffix comes from Kotlin's mangling for inline-class return types; Java callers
     * must use it as is.
     */
    public final long getColor_0d7_KjU() {
        return this.color;
    }

    public static EnumEntries<GameEventType> getEntries() {
        return $ENTRIES;
    }
}
