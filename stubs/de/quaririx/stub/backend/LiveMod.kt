/*
 * Part of the backend stand-in (BackendStandIn.kt): live moderation over S3 in a live room (Rooms.kt), as the chat's
 * moderation card sends it from the host (ui/screens/host/HostChatModeration.kt) and from a viewer moderator
 * (WatchViewModel.liveModAktion). `live-mod:status` answers the sender's rights in the room it is in (host or one of
 * the host's moderators, Host.kt's HostState) and how long it is muted; `live-mod:liste` the room's moderators (for
 * the host, who appoints them); `live-mod:aktion` (kick, mute with `sekunden`, unmute, mod, unmod, end) acks `ok` or
 * `fehler` (the codes liveModMeldung reads). kick sends the target `kicked` as kick-peer does and takes it out of the
 * room; mute sends the target `chat-muted` with its `duration`, and Rooms.kt refuses its chat lines until then; unmute
 * sends `chat-unmuted`; mod/unmod change the room's moderators, tell the room `live-mod:geaendert` and the target its
 * new `live-mod:status`; end ends the live (Live.endLive). Mutes are kept in memory per live.
 */
package de.quaririx.stub.backend

import com.corundumstudio.socketio.SocketIOClient
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

class LiveMod(backend: BackendStandIn) : Area(backend) {

    /** Per room key (the host's name, lower case): muted usernames (lower case) and when their mute ends (ms). */
    private val mutes = ConcurrentHashMap<String, ConcurrentHashMap<String, Long>>()

    init {
        backend.live.onEnded += { room -> mutes.remove(room.id.lowercase()) }
    }

    /** When the mute of [who] in [room] ends (ms), or 0 when not muted. */
    fun stummBis(room: String, who: Account?): Long =
        who?.let { mutes[room.trim().lowercase()]?.get(it.username.lowercase()) }?.takeIf { it > System.currentTimeMillis() } ?: 0L

    override fun route(c: Call): Pair<Int, Any>? = null

    /** The room [client] is in, named as the app names it (the host's name), with its member. */
    private fun membership(client: SocketIOClient): Pair<String, RoomMember>? =
        backend.rooms.rooms.entries.firstNotNullOfOrNull { (k, st) ->
            st.members[client.sessionId]?.let { (backend.rooms.live(k)?.host?.username ?: k) to it }
        }

    private fun isMod(room: String, who: Account?) = who != null && who.username.lowercase() in backend.host.state(room).moderators

    /** The rights of [who] in [room] as `live-mod:status` carries them. */
    private fun status(room: String, who: Account?, host: Boolean): Map<String, Any?> {
        val mod = !host && isMod(room, who)
        return mapOf(
            "roomId" to room, "istHost" to host, "istModerator" to mod, "istStaff" to false, "istAdminPlus" to false,
            "recht" to when { host -> "host"; mod -> "mod"; else -> null },
            "darfKicken" to (host || mod), "darfStumm" to (host || mod), "darfErnennen" to host, "darfPinnen" to host,
            "darfBeenden" to (host || mod), "stummBis" to stummBis(room, who),
        )
    }

    /** The sockets of [who] in [room]. */
    private fun socketsOf(room: String, who: Account) =
        backend.rooms.rooms[room.lowercase()]?.members?.values?.filter { it.account?.id == who.id }.orEmpty()

    override fun sockets(s: Sockets) {
        s.on("live-mod:status") { client, me, _, ack ->
            val (room, member) = membership(client) ?: run { ack.sendAckData(mapOf("ok" to false, "fehler" to "nicht_im_raum")); return@on }
            ack.sendAckData(status(room, me, member.host) + ("ok" to true))
        }
        s.on("live-mod:liste") { client, _, _, ack ->
            val (room, member) = membership(client) ?: run { ack.sendAckData(mapOf("ok" to false, "fehler" to "nicht_im_raum")); return@on }
            if (!member.host) { ack.sendAckData(mapOf("ok" to false, "fehler" to "keine_berechtigung")); return@on }
            ack.sendAckData(mapOf("ok" to true, "roomId" to room, "mods" to backend.host.state(room).moderators.toList()))
        }
        s.on("live-mod:aktion") { client, me, data, ack ->
            fun antwort(fehler: String?, extra: Map<String, Any?> = emptyMap()) {
                if (ack.isAckRequested) ack.sendAckData((if (fehler == null) mapOf("ok" to true) else mapOf("ok" to false, "fehler" to fehler)) + extra)
            }
            val (room, member) = membership(client) ?: return@on antwort("nicht_im_raum")
            val json = data as? JsonObject ?: JsonObject()
            val aktion = json.str("aktion")?.trim()?.lowercase().orEmpty()
            val host = member.host
            val mod = isMod(room, me)
            if (!host && !mod) return@on antwort("keine_berechtigung")
            if (aktion == "end") {
                antwort(null, mapOf("roomId" to room, "aktion" to aktion))
                backend.live.endLive(room)
                return@on
            }
            val target = json.str("username")?.trim()?.removePrefix("@")?.let { backend.named(it) } ?: return@on antwort("nutzer_unbekannt")
            val hostName = backend.rooms.live(room)?.host?.username
            when {
                target.id == me?.id -> return@on antwort("nicht_selbst")
                target.username.equals(hostName, true) -> return@on antwort("host_geschuetzt")
                (aktion == "mod" || aktion == "unmod") && !host -> return@on antwort("keine_berechtigung")
                !host && isMod(room, target) -> return@on antwort("ziel_geschuetzt")
            }
            val ziele = socketsOf(room, target)
            val name = target.username.lowercase()
            when (aktion) {
                "kick" -> {
                    if (ziele.isEmpty()) return@on antwort("nutzer_unbekannt")
                    ziele.forEach {
                        it.client.sendEvent("kicked", mapOf("roomId" to room, "reason" to "kicked", "code" to "live_kicked"))
                        backend.rooms.leave(it.client, room)
                    }
                }
                "mute" -> {
                    val sekunden = (json.get("sekunden")?.takeIf { it.isJsonPrimitive }?.asInt ?: 600).coerceIn(60, 86400)
                    mutes.getOrPut(room.lowercase()) { ConcurrentHashMap() }[name] = System.currentTimeMillis() + sekunden * 1000L
                    ziele.forEach { it.client.sendEvent("chat-muted", mapOf("roomId" to room, "username" to target.username, "duration" to sekunden)) }
                }
                "unmute" -> {
                    mutes[room.lowercase()]?.remove(name)
                    ziele.forEach { it.client.sendEvent("chat-unmuted", mapOf("roomId" to room, "username" to target.username)) }
                }
                "mod", "unmod" -> {
                    val moderators = backend.host.state(room).moderators
                    if (aktion == "mod") moderators += name else moderators -= name
                    backend.rooms.toRoom(room, "live-mod:geaendert", mapOf("roomId" to room, "username" to target.username, "istModerator" to (aktion == "mod")))
                    ziele.forEach { it.client.sendEvent("live-mod:status", status(room, target, false)) }
                    backend.rooms.peersUpdated(room)
                }
                else -> return@on antwort("nicht_unterstuetzt")
            }
            antwort(null, mapOf("roomId" to room, "aktion" to aktion, "username" to target.username) + (if (aktion == "mod") mapOf("stufe" to "mod") else emptyMap()))
        }
    }
}
