/*
 * Part of the backend stand-in (BackendStandIn.kt): civilizations. The list with each one's member
 * count, the own choice (POST api/me/civilization, which then holds for 90 days, as the universe
 * screen counts down), and the civ home that CivHomeLoader reads from the galaxy host
 * (GET api/galaxy/civ/{civId}: the civilization and its members). The choice shows in
 * api/me and api/auth/me (BackendStandIn.user). The civilizations are the app's own (CivQuizScreen's
 * CIV_RESULTS). Each civilization's announcements and events (api/fraktionen/{civ}/...): its members
 * post them, for the members or for everyone (target_audience public).
 */
package de.quaririx.stub.backend

import java.time.Duration
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class Civ(backend: BackendStandIn) : Area(backend) {

    /** The civilizations the stand-in's galaxy has: id, name, emoji, colour, description. */
    private val civilizations = listOf(
        listOf("iron_brotherhood", "Eiserne Bruderschaft", "⚙️", "#9E9E9E", "Stahl und Treue"),
        listOf("galactic_federation", "Galaktische Föderation", "🛸", "#9B5CFF", "Gemeinsam stärker"),
        listOf("crystal_empire", "Kristallimperium", "💎", "#CE93D8", "Glanz und Perfektion"),
        listOf("void_walkers", "Leerenwandler", "🌀", "#7B1FA2", "Jenseits des Bekannten"),
        listOf("human_empire", "Menschenimperium", "🏰", "#4A90D9", "Ehre und Zusammenhalt"),
        listOf("neon_rebels", "Neon-Rebellen", "⚡", "#FF00FF", "Laut, bunt, frei"),
        listOf("ocean_republic", "Ozean-Republik", "🌊", "#006994", "Frei wie die Wellen"),
        listOf("racing_league", "Racing Civ", "🏎️", "#FF3300", "Vollgas ins All"),
        listOf("shadow_clan", "Schattenklan", "🌑", "#6600CC", "Still und unsichtbar"),
        listOf("solar_monks", "Sonnenmönche", "☀️", "#FF8C00", "Licht und Ruhe"),
        listOf("star_nomads", "Sternennomaden", "🌟", "#F4D03F", "Immer unterwegs"),
        listOf("ancient_dragons", "Uralte Drachen", "🐉", "#CC2200", "Feuer, Weisheit, Macht"),
        listOf("forest_ancients", "Waldahnen", "🌿", "#228B22", "Wurzeln, Geduld, Harmonie"),
        listOf("world_sports", "World Sports Alliance", "⚽", "#2ECC71", "Teamgeist ohne Grenzen"),
    )

    /** Announcements and events of the civilizations, each with its civilization id ("civ"). */
    private val nextPost = AtomicInteger(1)
    private val announcements = CopyOnWriteArrayList<Map<String, Any?>>()
    private val events = CopyOnWriteArrayList<Map<String, Any?>>()

    private fun members(id: String) = accounts.values.filter { it.profile[CIV] == id }.sortedBy { it.username }

    private fun civ(c: List<String>) = mapOf("id" to c[0], "name" to c[1], "emoji" to c[2], "color_primary" to c[3],
        "description" to c[4], "memberCount" to members(c[0]).size)

    private fun choose(me: Account, id: String?): Pair<Int, Any> {
        if (me.guest) return 403 to mapOf("error" to "Gäste wählen keine Zivilisation")
        if (civilizations.none { it[0] == id }) return 404 to mapOf("error" to "Zivilisation nicht gefunden")
        val chosenAt = me.profile[CIV_AT]?.let { Instant.parse(it) }
        if (me.profile[CIV] == id) return 200 to mapOf("ok" to true, "civilization" to id, "chosen_at" to me.profile[CIV_AT])
        if (chosenAt != null && chosenAt.plus(Duration.ofDays(90)).isAfter(Instant.now())) {
            val days = Duration.between(Instant.now(), chosenAt.plus(Duration.ofDays(90))).toDays() + 1
            return 409 to mapOf("error" to "Wechsel erst in $days Tagen möglich")
        }
        me.profile[CIV] = id!!
        me.profile[CIV_AT] = Instant.now().toString()
        return 200 to mapOf("ok" to true, "civilization" to id, "chosen_at" to me.profile[CIV_AT])
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, caller) = c
        when ("$method $path") {
            "GET /api/civilization/list" -> return 200 to mapOf("ok" to true, "civilizations" to civilizations.map { civ(it) })
            "POST /api/me/civilization" -> {
                val me = caller ?: return unauthorized(ex)
                return choose(me, json.str("civilization_id") ?: json.str("civilization"))
            }
        }
        Regex("/api/fraktionen/([^/]+)/(announcements|events)").matchEntire(path)?.let { m ->
            val me = caller ?: return unauthorized(ex)
            val civ = m.groupValues[1]
            if (civilizations.none { it[0] == civ }) return 404 to mapOf("error" to "Zivilisation nicht gefunden")
            val list = if (m.groupValues[2] == "announcements") announcements else events
            val member = me.profile[CIV] == civ
            return when (method) {
                "GET" -> 200 to mapOf(m.groupValues[2] to list.filter { it["civ"] == civ && (member || it["target_audience"] == "public") }
                    .sortedByDescending { it["id"] as Int }.map { it - "civ" })
                "POST" -> {
                    if (!member) return 403 to mapOf("error" to "Nur Mitglieder der Zivilisation")
                    val audience = json.str("target_audience") ?: "civ_members"
                    val now = Instant.now().toString()
                    val post = if (list === announcements) {
                        val title = json.str("title")?.trim().orEmpty()
                        if (title.isEmpty()) return 400 to mapOf("error" to "Titel fehlt")
                        mapOf("id" to nextPost.getAndIncrement(), "type" to "announcement", "title" to title,
                            "content" to json.str("content").orEmpty(), "author_name" to me.username, "created_at" to now)
                    } else {
                        val name = json.str("name")?.trim().orEmpty()
                        if (name.isEmpty()) return 400 to mapOf("error" to "Name fehlt")
                        mapOf("id" to nextPost.getAndIncrement(), "name" to name, "description" to json.str("description"),
                            "start_date" to json.str("start_date"), "status" to "upcoming", "participant_count" to 0)
                    } + mapOf("civ" to civ, "target_audience" to audience)
                    list += post
                    200 to post - "civ"
                }
                else -> null
            }
        }
        val id = Regex("/api/galaxy/civ/([^/]+)").matchEntire(path)?.groupValues?.get(1) ?: return null
        if (method != "GET") return null
        val civ = civilizations.firstOrNull { it[0] == id } ?: return 404 to mapOf("error" to "Zivilisation nicht gefunden")
        val members = members(id)
        return 200 to mapOf("civ" to civ(civ), "memberCount" to members.size, "members" to members.map {
            mapOf("username" to it.username, "displayName" to (it.profile["displayName"] ?: it.username), "verified" to (it.idCheck?.get("status") == "bestaetigt"))
        })
    }

    /** For the chats area (Chats.kt): the colours, one civilization by id, joining one as chosen here, the days its lock holds. */
    fun farben() = civilizations.associate { it[0] to it[3] }
    fun info(id: String?) = civilizations.firstOrNull { it[0] == id }?.let { civ(it) }
    fun join(me: Account, id: String) = choose(me, id)
    fun daysLeft(a: Account): Int = a.profile[CIV_AT]?.let { Duration.between(Instant.now(), Instant.parse(it).plus(Duration.ofDays(90))) }
        ?.takeIf { !it.isNegative }?.let { it.toDays().toInt() + 1 } ?: 0

    companion object {
        /** Where an account keeps its civilization and when it chose it (Account.profile). */
        const val CIV = "civilization"
        const val CIV_AT = "civilizationChosenAt"
    }
}
