/*
 * Part of the backend stand-in (BackendStandIn.kt): the post planner (api/planer/..., as the app's
 * data/planer/PlanerApi.kt declares it). Each account's planned posts with their version, status and
 * date (a local time in a zone, or at once), the calendar of a time range, the archive of ended
 * posts (with their media's files), the default lifetime and the campaigns. A post whose date is due is published when it is
 * next read; a published post with a lifetime ends into the archive when that has run out.
 * Published, a plan is a post of Media.kt (its text, its media's files, its visibility); the archive
 * counts that post's likes, views and comments as its stats.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** A planned post of [owner]; changed only under its own lock, each change raises [version]. */
class Plan(val id: Long, val owner: Account) {
    var version = 1
    var status = "entwurf"
    var payload = JsonObject()
    val meta = JsonObject()
    var publishAt: Instant? = null
    var vorgemerktAt: Instant? = null
    var publishedAt: Instant? = null
    var archivedAt: Instant? = null
    var ende: Instant? = null
    /** The post it was published as (Media.kt). */
    var post: MediaPost? = null
}

class Planer(backend: BackendStandIn) : Area(backend) {

    private val nextPlan = AtomicLong(1)
    private val plans = CopyOnWriteArrayList<Plan>()
    private val campaigns = ConcurrentHashMap<Long, Pair<Account, JsonObject>>()
    /** The default lifetime per account: seconds, or null for permanent. */
    private val defaults = ConcurrentHashMap<Int, Long>()

    private val metaKeys = listOf("ziel", "community_id", "fsk", "sichtbarkeit", "zeitzone", "lebensdauer", "kampagne_id")

    /** Publishes what is due and archives what has run out, then the caller's posts. */
    private fun own(me: Account): List<Plan> {
        val now = Instant.now()
        plans.filter { it.owner === me }.forEach { p ->
            synchronized(p) {
                if (p.status == "geplant" && p.publishAt?.isAfter(now) == false) publish(p, p.publishAt!!)
                if (p.status == "veroeffentlicht" && p.ende?.isAfter(now) == false) { p.status = "abgelaufen"; p.archivedAt = p.ende; p.post?.let { backend.media.posts -= it } }
            }
        }
        return plans.filter { it.owner === me }
    }

    private fun publish(p: Plan, at: Instant) {
        p.status = "veroeffentlicht"
        p.publishedAt = at
        val files = p.payload.get("medien")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { m ->
            m.takeIf { it.isJsonObject }?.asJsonObject?.str("asset_id")?.let { backend.media.assets[it]?.file } }.orEmpty()
        p.post = MediaPost(nextId.getAndIncrement(), p.owner, null, p.payload.str("text").orEmpty(), p.meta.str("sichtbarkeit") ?: "public", files, null)
            .also { backend.media.posts += it }
        val ld = p.meta["lebensdauer"]?.takeIf { it.isJsonObject }?.asJsonObject
        val sek = ld?.str("sek")?.toLongOrNull() ?: defaults[p.owner.id].takeIf { ld?.str("modus") == null }
        p.ende = when {
            ld?.str("modus") == "fest" -> ld.str("ende_fest")?.let { Instant.parse(it) }
            sek != null && ld?.str("modus") != "dauerhaft" -> at.plusSeconds(sek)
            else -> null
        }
    }

    private fun json(p: Plan): Map<String, Any?> = synchronized(p) {
        mapOf(
            "id" to p.id, "version" to p.version, "status" to p.status, "payload" to p.payload,
            "text" to p.payload.str("text"), "publish_at" to p.publishAt?.toString(),
            "vorgemerkt_at" to p.vorgemerktAt?.toString(), "published_at" to p.publishedAt?.toString(),
            "archived_at" to p.archivedAt?.toString(), "ende" to p.ende?.toString(),
        ) + metaKeys.associateWith { k -> p.meta[k]?.let { gson.fromJson(it, Any::class.java) } }
    }

    /** The files of [p]'s media (its payload's asset ids, uploaded through api/upload/media), as Media.kt serves them. */
    private fun medien(p: Plan): List<String> = p.payload.get("medien")?.takeIf { it.isJsonArray }?.asJsonArray
        ?.mapNotNull { m -> m.takeIf { it.isJsonObject }?.asJsonObject?.str("asset_id")?.let { backend.media.assets[it]?.file?.url } }.orEmpty()

    private fun answer(p: Plan, vararg more: Pair<String, Any?>) = 200 to (mapOf("beitrag" to json(p)) + more)

    private fun refused(status: Int, code: String, text: String) = status to mapOf("code" to code, "error" to text)

    /** A local time ("2026-12-20T18:00") in a zone, as an instant. */
    private fun at(lokal: String, zone: String?): Instant =
        LocalDateTime.parse(lokal).atZone(ZoneId.of(zone ?: "Europe/Berlin")).toInstant()

    private fun takeMeta(p: Plan, body: JsonObject) {
        for (k in metaKeys) body[k]?.let { if (it.isJsonNull) p.meta.remove(k) else p.meta.add(k, it) }
        body["payload"]?.takeIf { it.isJsonObject }?.let { p.payload = it.asJsonObject }
    }

    /** Plans [p] for [when] (null: at once); the same minute may hold one post only. */
    private fun schedule(p: Plan, me: Account, `when`: Instant?): Pair<Int, Any>? {
        if (`when` == null) { publish(p, Instant.now()); return null }
        if (`when`.isBefore(Instant.now())) return refused(400, "termin_vergangen", "Der Termin liegt in der Vergangenheit")
        if (own(me).any { it !== p && it.status == "geplant" && it.publishAt == `when` }) {
            var free = `when`.plusSeconds(60)
            while (own(me).any { it.status == "geplant" && it.publishAt == free }) free = free.plusSeconds(60)
            return 409 to mapOf("code" to "termin_belegt", "error" to "Zu diesem Termin ist schon ein Beitrag geplant", "naechster_freier" to free.toString())
        }
        p.status = "geplant"
        p.publishAt = `when`
        p.vorgemerktAt = null
        return null
    }

    private fun aktion(me: Account, p: Plan, aktion: String, body: JsonObject): Pair<Int, Any> = synchronized(p) {
        if (body.str("version")?.toIntOrNull() != p.version) return refused(409, "version", "Der Beitrag wurde inzwischen geändert")
        val before = p.publishAt ?: p.vorgemerktAt
        val refusal: Pair<Int, Any>? = when (aktion) {
            "planen" -> {
                takeMeta(p, body)
                schedule(p, me, if (body.str("sofort") == "true") null else at(body.str("lokal") ?: return refused(400, "termin_fehlt", "Kein Termin"), body.str("zeitzone")))
            }
            "verschieben" -> {
                val zone = body.str("zeitzone") ?: p.meta.str("zeitzone")
                val ziel = body.str("publish_at")?.let { Instant.parse(it) } ?: body.str("lokal")?.let { at(it, zone) }
                    ?: body.str("tag")?.let { tag ->
                        val time = before?.atZone(ZoneId.of(zone ?: "Europe/Berlin"))?.toLocalTime() ?: java.time.LocalTime.of(18, 0)
                        LocalDate.parse(tag).atTime(time).atZone(ZoneId.of(zone ?: "Europe/Berlin")).toInstant()
                    } ?: return refused(400, "termin_fehlt", "Kein Termin")
                if (p.status == "vorgemerkt") { p.vorgemerktAt = ziel; null } else schedule(p, me, ziel)
            }
            "vormerken" -> { p.status = "vorgemerkt"; p.vorgemerktAt = at(body.str("lokal") ?: return refused(400, "termin_fehlt", "Kein Termin"), body.str("zeitzone")); null }
            "pausieren" -> if (p.status == "geplant") { p.status = "pausiert"; null } else refused(409, "status", "Nur geplante Beiträge lassen sich pausieren")
            "fortsetzen" -> if (p.status == "pausiert") schedule(p, me, p.publishAt) else refused(409, "status", "Der Beitrag ist nicht pausiert")
            "aufheben" -> { p.status = "entwurf"; p.publishAt = null; p.vorgemerktAt = null; null }
            else -> refused(404, "aktion", "Unbekannte Aktion")
        }
        if (refusal != null) return refusal
        p.version++
        answer(p, "rueckgaengig" to before?.let { mapOf("termin_alt" to it.toString()) })
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, caller) = c
        if (!path.startsWith("/api/planer/")) return null
        val me = caller ?: return unauthorized(ex)
        val rest = path.removePrefix("/api/planer/")
        val parts = rest.split('/')
        fun plan(id: String) = own(me).firstOrNull { it.id == id.toLongOrNull() }
        return when {
            method == "GET" && rest == "kalender" -> {
                val q = query(ex)
                val von = Instant.parse(q["von"]); val bis = Instant.parse(q["bis"])
                fun inRange(t: Instant?) = t != null && !t.isBefore(von) && t.isBefore(bis)
                val mine = own(me)
                200 to mapOf(
                    "planungen" to mine.filter { it.status != "veroeffentlicht" && it.archivedAt == null && inRange(it.publishAt ?: it.vorgemerktAt) }.map { json(it) },
                    "ablage" to mine.filter { it.status in setOf("entwurf", "verpasst", "fehler", "upload") }.map { json(it) },
                    "veroeffentlicht" to mine.filter { it.status == "veroeffentlicht" && inRange(it.publishedAt) }.map {
                        mapOf("typ" to "post", "id" to it.id.toString(), "text" to it.payload.str("text"), "status" to it.status,
                            "published_at" to it.publishedAt.toString(), "ende" to it.ende?.toString(), "planung_id" to it.id)
                    },
                )
            }
            method == "POST" && rest == "beitraege" -> {
                val p = Plan(nextPlan.getAndIncrement(), me)
                takeMeta(p, json)
                plans += p
                answer(p)
            }
            parts[0] == "beitraege" && parts.size == 2 -> {
                val p = plan(parts[1]) ?: return refused(404, "nicht_gefunden", "Beitrag nicht gefunden")
                when (method) {
                    "GET" -> answer(p)
                    "PATCH" -> synchronized(p) {
                        if (json.str("version")?.toIntOrNull() != p.version) return refused(409, "version", "Der Beitrag wurde inzwischen geändert")
                        takeMeta(p, json); p.version++; answer(p)
                    }
                    "DELETE" -> {
                        if (query(ex)["version"]?.toIntOrNull() != p.version) return refused(409, "version", "Der Beitrag wurde inzwischen geändert")
                        plans -= p; 200 to mapOf("ok" to true)
                    }
                    else -> null
                }
            }
            method == "POST" && parts[0] == "beitraege" && parts.size == 3 -> {
                val p = plan(parts[1]) ?: return refused(404, "nicht_gefunden", "Beitrag nicht gefunden")
                aktion(me, p, parts[2], json)
            }
            method == "POST" && rest == "alle-pausieren" ->
                200 to mapOf("pausiert" to own(me).filter { it.status == "geplant" }.onEach { synchronized(it) { it.status = "pausiert"; it.version++ } }.size)
            method == "POST" && rest == "alle-fortsetzen" -> {
                val paused = own(me).filter { it.status == "pausiert" }
                val missed = paused.filter { it.publishAt?.isBefore(Instant.now()) != false }
                paused.forEach { synchronized(it) { it.status = if (it in missed) "verpasst" else "geplant"; it.version++ } }
                200 to mapOf("geplant" to paused.size - missed.size, "verpasst" to missed.size)
            }
            method == "GET" && rest == "archiv" -> 200 to mapOf("eintraege" to own(me).filter { it.archivedAt != null }.map {
                mapOf("typ" to "post", "id" to it.id.toString(), "text" to it.payload.str("text"), "published_at" to it.publishedAt?.toString(),
                    "ende" to it.ende?.toString(), "archived_at" to it.archivedAt.toString(), "grund" to "lebensdauer", "medien" to medien(it),
                    "statistik" to it.post?.let { post -> mapOf("likes" to post.likes.size, "aufrufe" to post.views.size, "kommentare" to post.comments.size) })
            })
            method == "POST" && parts[0] == "archiv" && parts.size == 4 -> {
                val p = plan(parts[2])?.takeIf { it.archivedAt != null } ?: return refused(404, "nicht_gefunden", "Eintrag nicht gefunden")
                when (parts[3]) {
                    "loeschen" -> { plans -= p; 200 to mapOf("ok" to true) }
                    "duplizieren" -> {
                        val copy = Plan(nextPlan.getAndIncrement(), me)
                        copy.payload = p.payload.deepCopy()
                        for ((k, v) in p.meta.entrySet()) copy.meta.add(k, v)
                        json.str("zeitzone")?.let { copy.meta.addProperty("zeitzone", it) }
                        plans += copy
                        answer(copy)
                    }
                    else -> refused(404, "aktion", "Unbekannte Aktion")
                }
            }
            rest == "standard" && method == "GET" -> 200 to mapOf(
                "standard" to (defaults[me.id]?.let { mapOf("modus" to "relativ", "sek" to it) } ?: mapOf("modus" to "dauerhaft")),
            )
            rest == "standard" && method == "PUT" -> {
                val std = json["standard"]?.takeIf { it.isJsonObject }?.asJsonObject
                val sek = std?.str("sek")?.toLongOrNull()
                if (std?.str("modus") == "relativ" && sek != null && sek > 0) defaults[me.id] = sek else defaults.remove(me.id)
                200 to mapOf("ok" to true)
            }
            rest == "kampagnen" && method == "GET" -> 200 to mapOf("kampagnen" to campaigns.entries.filter { it.value.first === me }
                .sortedBy { it.key }.map { it.value.second })
            rest == "kampagnen" && method == "POST" -> {
                val name = json.str("name")?.trim().orEmpty()
                if (name.isEmpty() || name.length > 80) return refused(400, "name", "Name: 1 bis 80 Zeichen")
                val id = nextPlan.getAndIncrement()
                val k = JsonObject().apply {
                    addProperty("id", id); addProperty("name", name)
                    addProperty("start", Instant.now().toString()); json.str("ende")?.let { addProperty("ende", it) }
                }
                campaigns[id] = me to k
                200 to mapOf("kampagne" to k)
            }
            method == "DELETE" && parts[0] == "kampagnen" && parts.size == 2 -> {
                val id = parts[1].toLongOrNull()
                if (campaigns[id]?.first !== me) return refused(404, "nicht_gefunden", "Kampagne nicht gefunden")
                campaigns.remove(id)
                200 to mapOf("ok" to true)
            }
            else -> null
        }
    }
}
