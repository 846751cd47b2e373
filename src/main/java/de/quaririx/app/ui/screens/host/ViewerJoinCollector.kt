package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

/**
 * Meldet Zuschauer-Beitritte an die Drossel, pro Name (ohne Groß-/Kleinschreibung)
 * höchstens alle 20 Sekunden.
 */
internal class ViewerBeitrittsGate(
    private val zuletzt: HashMap<String, Long>,
    private val drossel: LiveBeitrittsDrossel,
) : FlowCollector<MediasoupSignaling.ViewerJoinEvent> {

    override suspend fun emit(value: MediasoupSignaling.ViewerJoinEvent) {
        val anzeigeName = value.username.ifBlank { value.displayName }.trim()
        // Locale.ROOT keeps matching independent of the device language.
        val name = anzeigeName.lowercase(Locale.ROOT)
        if (name.isBlank()) return
        val jetzt = System.currentTimeMillis()
        // An unseen name counts as last seen at 0, so its first join passes. A repeat within 20 s
        // returns before the timestamp is updated, so the window runs from the last reported join.
        if (jetzt - (zuletzt[name] ?: 0L) < 20_000L) return
        zuletzt[name] = jetzt
        // Alte Einträge entfernen, sobald die Tabelle zu groß wird
        if (zuletzt.size > 500) zuletzt.entries.removeAll { jetzt - it.value > 60_000L }
        drossel.beigetreten(anzeigeName, value.displayName)
    }
}
