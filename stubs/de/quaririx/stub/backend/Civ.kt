/*
 * Part of the backend stand-in (BackendStandIn.kt): civilizations. The list with each one's member
 * count, the own choice (POST api/me/civilization, which then holds for 90 days, as the universe
 * screen counts down), and the civ home that CivHomeLoader reads from the galaxy host
 * (GET api/galaxy/civ/{civId}: the civilization and its members). The choice shows in
 * api/me and api/auth/me (BackendStandIn.user).
 */
package de.quaririx.stub.backend

import java.time.Duration
import java.time.Instant

class Civ(backend: BackendStandIn) : Area(backend) {

    /** The civilizations the stand-in's galaxy has: id, name, emoji, colour, description. */
    private val civilizations = listOf(
        listOf("solaris", "Solaris", "☀️", "#F5A623", "Die Kinder der Sonne: laut, hell und immer zuerst da."),
        listOf("nebula", "Nebula", "🌌", "#6C63FF", "Stille Wanderer zwischen den Sternen."),
        listOf("aquaris", "Aquaris", "🌊", "#00A3FF", "Wer mit dem Strom schwimmt, kommt weit."),
    )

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
