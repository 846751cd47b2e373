package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Global persistierte Chat-Sicht für den Live-Screen. Wert im Singleton gehalten
 * (reaktiv für die UI), in SharedPreferences gesichert.
 */
internal object LiveChatSicht {
    private const val PREFS = "live_erlebnis"
    private const val KEY = "chat_aus"

    /** true = Chat wird ausgeblendet (Vorgabe: false). */
    var aus by mutableStateOf(false)
        private set

    /**
     * Set before reading, so preferences are read at most once per process.
     */
    @Volatile private var geladen = false

    fun laden(ctx: Context) {
        if (geladen) return
        geladen = true
        // An unreadable preference falls back to showing the chat.
        aus = runCatching {
            ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false)
        }.getOrDefault(false)
    }

    fun umschalten(ctx: Context) {
        // Load first, so the toggle flips the stored value rather than the default.
        laden(ctx)
        aus = !aus
        // The in-memory value changes even if saving fails.
        runCatching {
            ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, aus).apply()
        }
    }
}
