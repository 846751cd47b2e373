package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import de.quaririx.app.ui.screens.shared.RealityLage

/**
 * Gemeinsamer Zustand der Reality-Anzeige.
 *
 *  - [weltGross]  — WELCHE Welt gerade groß steht; wird in den Einstellungen gemerkt.
 *  - [kachelSichtbar]/[kachelFenster] — die Kachel meldet, ob sie sichtbar ist und wo sie liegt.
 */
object RealityAnzeige {

    /** Welche Welt gerade groß steht. */
    var weltGross by mutableStateOf(false)

    /** Ob gerade eine Kachel als sichtbar gemeldet ist. */
    var kachelSichtbar by mutableStateOf(false)
        private set

    /** Die Lage je Raum; der Schlüssel ist die klein geschriebene Raum-ID. */
    val hostLagen = mutableStateMapOf<String, RealityLage>()

    fun hostLage(raum: String, lage: RealityLage?) {
        // Keys are lowercased, so reporting and reading a room differing only in case hit the same
        // entry.
        val k = raum.lowercase()
        if (lage == null) hostLagen.remove(k) else hostLagen[k] = lage
    }

    /** Welche Kachel gerade die Fläche hält — und ihr LETZTGEMELDETES Fenster. */
    private var besitzer: Any? = null
    private var kachelFenster: Rect? = null

    /**
     * Owners are compared by identity. A new visible tile always takes over, but only the current
     * owner can clear, so a late hide from an older tile is ignored.
     */
    fun melde(wer: Any, sichtbar: Boolean) {
        if (sichtbar) {
            besitzer = wer
            kachelSichtbar = true
        } else if (besitzer === wer) {
            besitzer = null
            kachelSichtbar = false
            kachelFenster = null
        }
    }

    fun meldeLage(wer: Any, fenster: Rect) {
        // Positions from tiles that are not the owner are dropped.
        if (besitzer === wer) kachelFenster = fenster
    }

    /** Liegt [pos] im Fenster der gerade sichtbaren Kachel? */
    fun trifftFenster(pos: Offset): Boolean {
        if (!kachelSichtbar) return false
        val f = kachelFenster ?: return false
        return f.contains(pos)
    }

    /**
     * Guards against reloading; otherwise a later call would overwrite choices already made in
     * memory by tauschen.
     */
    private var geladen = false
    fun laden(ctx: Context) {
        if (geladen) return
        geladen = true
        val p = ctx.getSharedPreferences("wb_reality", Context.MODE_PRIVATE)
        // Nur einmal laden: der gemerkte Stand gilt als Startwert.
        weltGross = p.getBoolean("welt_gross", false)
    }

    /** Wechselt, welche Welt groß steht, und merkt sich die Wahl sofort. */
    fun tauschen(ctx: Context) {
        weltGross = !weltGross
        // apply writes in the background, while the in-memory value changes immediately.
        ctx.getSharedPreferences("wb_reality", Context.MODE_PRIVATE)
            .edit().putBoolean("welt_gross", weltGross).apply()
    }
}
