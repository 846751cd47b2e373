/*
 * Part of the backend stand-in (BackendStandIn.kt): the Premium status (api/wallet/premium-status)
 * and the social agent (api/social-agent/...). Premium is unpaid: only a purchase that billing
 * confirms makes an account Premium, and there is no store here, so only tests set it (in their
 * own code, through [premium]). The social agent is open to Platin Premium only.
 *
 * The campaign generation is a plain stand-in for the AI service behind it, which can't be had
 * here: it computes the posts from the project's input (name, goal, audience, links, platforms,
 * posts per day and days), one line per post. Queueing hands a campaign to the saved endpoints as
 * jobs; nothing is sent anywhere.
 */
package de.quaririx.stub.backend

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class Agent(backend: BackendStandIn) : Area(backend) {

    /** Premium tier and end per account id; set only by a confirmed purchase (there is none here; tests set it). */
    internal val premium = ConcurrentHashMap<Int, Pair<String, Instant>>()
    private val settings = ConcurrentHashMap<Int, Map<String, Any?>>()
    private val endpoints = ConcurrentHashMap<Int, List<Map<String, Any?>>>()
    private val campaigns = CopyOnWriteArrayList<Pair<Account, Map<String, Any?>>>()
    /** Generations per account and UTC day. */
    private val used = ConcurrentHashMap<Pair<Int, String>, Int>()
    private val nextAgentId = AtomicLong(1)
    private val limit = 10

    fun tierOf(me: Account): String? = premium[me.id]?.takeIf { it.second.isAfter(Instant.now()) }?.first

    private fun usage(me: Account): Map<String, Any> {
        val n = used[me.id to today().toString()] ?: 0
        return mapOf("date" to today().toString(), "limit" to limit, "used" to n, "remaining" to (limit - n).coerceAtLeast(0))
    }

    private fun settingsAnswer(me: Account) = mapOf(
        "success" to true, "settings" to (settings[me.id] ?: emptyMap()), "endpoints" to (endpoints[me.id] ?: emptyList()),
        "usage" to usage(me),
    )

    /** The stand-in's generation: one post per day and slot, made from the project's own words. */
    private fun generate(project: String, goal: String, audience: String, links: String, platforms: List<String>, perDay: Int, days: Int): String =
        (1..days).flatMap { day ->
            (1..perDay).map { slot ->
                val platform = platforms[(day + slot) % platforms.size]
                "Tag $day, Post $slot ($platform): $project – $goal" +
                    (if (audience.isNotBlank()) " Für $audience." else "") + (if (links.isNotBlank()) " $links" else "")
            }
        }.joinToString("\n")

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, caller) = c
        if (path != "/api/wallet/premium-status" && !path.startsWith("/api/social-agent/")) return null
        val me = caller ?: return unauthorized(ex)
        val tier = tierOf(me)
        if (path == "/api/wallet/premium-status") return 200 to mapOf(
            "premium_active" to (tier != null), "premium_tier" to tier, "premium_until" to premium[me.id]?.second?.takeIf { tier != null }?.toString(),
            "features" to if (tier == "platin") listOf("social_agent") else emptyList(),
        )
        if (tier != "platin") return 403 to mapOf("success" to false, "error" to "Der Social Agent ist in Platin enthalten")
        return when ("$method $path") {
            "GET /api/social-agent/settings" -> 200 to settingsAnswer(me)
            "PUT /api/social-agent/settings" -> {
                json["settings"]?.takeIf { it.isJsonObject }?.let { settings[me.id] = gson.fromJson(it, Map::class.java) as Map<String, Any?> }
                val kept = endpoints[me.id].orEmpty()
                val sent = json["endpoints"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { e ->
                    val o = e.asJsonObject
                    val id = o.str("id")?.toDoubleOrNull()?.toLong()?.takeIf { id -> kept.any { it["id"] == id } } ?: nextAgentId.getAndIncrement()
                    val url = o.str("endpoint_url").orEmpty()
                    if (!url.startsWith("https://") && !url.startsWith("http://")) return 400 to mapOf("success" to false, "error" to "Endpoint-URL ungültig")
                    mapOf("id" to id, "platform" to (o.str("platform") ?: "webhook"), "label" to o.str("label").orEmpty(), "endpoint_url" to url,
                        "auth_type" to (o.str("auth_type") ?: "none"), "auth_header" to o.str("auth_header"),
                        "has_secret" to (o.str("auth_secret") != null || kept.any { it["id"] == id && it["has_secret"] == true }),
                        "is_active" to (o.str("is_active") != "false"))
                }
                if (sent != null && sent.isNotEmpty()) endpoints[me.id] = sent.take(12)
                200 to settingsAnswer(me)
            }
            "GET /api/social-agent/campaigns" -> 200 to mapOf("success" to true,
                "campaigns" to campaigns.filter { it.first === me }.map { it.second }.reversed())
            "POST /api/social-agent/generate" -> {
                val project = json.str("project_name")?.trim().orEmpty()
                val goal = json.str("goal")?.trim().orEmpty()
                if (project.isEmpty() || goal.isEmpty()) return 400 to mapOf("success" to false, "error" to "Projekt und Ziel fehlen")
                val key = me.id to today().toString()
                if (used.merge(key, 1, Int::plus)!! > limit) {
                    used.merge(key, -1, Int::plus)
                    return 429 to mapOf("success" to false, "error" to "Tageslimit erreicht")
                }
                val perDay = json.str("posts_per_day")?.toIntOrNull()?.coerceIn(1, 60) ?: 3
                val days = json.str("duration_days")?.toIntOrNull()?.coerceIn(1, 365) ?: 7
                val platforms = json.str("platforms").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { listOf("QuariRix") }
                val reply = generate(project, goal, json.str("target_audience").orEmpty(), json.str("links").orEmpty(), platforms, perDay, days)
                val campaign = mapOf("id" to nextAgentId.getAndIncrement(), "title" to project, "result" to reply, "status" to "bereit",
                    "posts_per_day" to perDay, "duration_days" to days, "platforms" to platforms.joinToString(", "),
                    "created_at" to Instant.now().toString())
                campaigns += me to campaign
                200 to mapOf("success" to true, "campaign" to campaign, "usage" to usage(me), "reply" to reply)
            }
            "POST /api/social-agent/queue" -> {
                val id = json.str("campaign_id")?.toDoubleOrNull()?.toLong()
                val campaign = campaigns.firstOrNull { it.first === me && it.second["id"] == id }?.second
                    ?: return 404 to mapOf("success" to false, "error" to "Kampagne nicht gefunden")
                val ids = json["endpoint_ids"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty()
                val targets = endpoints[me.id].orEmpty().filter { it["id"] in ids && it["is_active"] == true }
                if (targets.isEmpty()) return 400 to mapOf("success" to false, "error" to "Kein aktiver Endpoint")
                200 to mapOf("success" to true, "jobs" to targets.map {
                    mapOf("id" to nextAgentId.getAndIncrement(), "campaign_id" to campaign["id"], "endpoint_id" to it["id"],
                        "platform" to it["platform"], "endpoint_label" to it["label"], "status" to "wartend",
                        "scheduled_for" to (json.str("scheduled_for") ?: Instant.now().toString()), "created_at" to Instant.now().toString())
                })
            }
            else -> null
        }
    }
}
