/*
 * Two collectors for viewer-join events, each dropping repeats of a viewer within 20 seconds using
 * a timestamp map held by the caller. ViewerBeitrittsGate keys on the name and reports to
 * LiveBeitrittsDrossel. ViewerJoinCollector keys on the socket id first, records the visitor and
 * queues a join notice.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import java.util.HashMap
import java.util.LinkedHashMap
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
        // Username is used unless blank; the trimmed form is shown, the Locale.ROOT lowercase form
        // is the key, so "Anna " and "anna" share the key "anna".
        val anzeigeName = value.username.ifBlank { value.displayName }.trim()
        val name = anzeigeName.lowercase(Locale.ROOT)
        if (name.isBlank()) return
        val jetzt = System.currentTimeMillis()
        // A missing entry counts as 0, so a first join passes. Only accepted joins update the
        // time: joins at 0 s, 15 s and 30 s report at 0 s and 30 s.
        if (jetzt - (zuletzt[name] ?: 0L) < 20_000L) return
        zuletzt[name] = jetzt
        // Alte Einträge entfernen, sobald die Tabelle zu groß wird
        if (zuletzt.size > 500) zuletzt.entries.removeAll { jetzt - it.value > 60_000L }
        // Pruning runs only above 500 entries and removes only those older than 60 s, so the map
        // can stay larger if all entries are recent.
        drossel.beigetreten(anzeigeName, value.displayName)
    }
}

internal class ViewerJoinCollector(
    private val recentViewerJoinKeys: LinkedHashMap<String, Long>,
    private val pendingViewerJoins: SnapshotStateList<HostViewerJoinNotice>,
    private val streamVisitors: SnapshotStateList<HostStreamVisitor>,
) : FlowCollector<MediasoupSignaling.ViewerJoinEvent> {
    override suspend fun emit(value: MediasoupSignaling.ViewerJoinEvent) {
        val event = value
        val nowJoin = System.currentTimeMillis()
        // The socket id is preferred, then the username, then the display name, lowercased with
        // the device default locale.
        val key = event.socketId.ifBlank { event.username.ifBlank { event.displayName } }
            .trim()
            .lowercase(Locale.getDefault())
        // Entries older than 60 s are pruned on every event.
        recentViewerJoinKeys.entries.removeAll { nowJoin - it.value > 60_000L }
        // A blank key skips the repeat check, so such events always produce a notice.
        if (key.isNotBlank() && nowJoin - (recentViewerJoinKeys[key] ?: 0L) < 20_000L) return
        if (key.isNotBlank()) recentViewerJoinKeys[key] = nowJoin
        rememberVisitor(
            streamVisitors,
            socketId = event.socketId,
            username = event.username,
            displayName = event.displayName,
            avatarUrl = event.avatarUrl,
            avatarColor = event.avatarColor,
            role = event.role,
            joinedAt = event.joinedAt,
            online = true,
        )
        // The id is the current millisecond time. The shown name falls back to the username, then
        // to "Gast".
        pendingViewerJoins.add(
            HostViewerJoinNotice(
                id = nowJoin,
                displayName = event.displayName.ifBlank { event.username.ifBlank { "Gast" } },
                username = event.username,
                avatarUrl = event.avatarUrl,
                avatarColor = event.avatarColor,
                role = event.role,
                viewerCount = event.viewerCount,
            ),
        )
    }
}
