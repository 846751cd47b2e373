/*
 * Part of the backend stand-in (BackendStandIn.kt): watching lives. The room config (the LiveKit
 * URL and a viewer token; LiveKit's media server can't be had here, so the URL names this machine
 * and the media connection itself fails), the orbit feed's live items (and the creator posts of Media.kt), likes, live stats, clips and
 * reports, entry gates (price, ticket and FSK 18 shows paid from the viewer's wallet), the viewer
 * extras (categories, popular lives, the day's ranking, fan clubs, guardians, superfans, user
 * cards), gifts (credits from the viewer's wallet to the host's, announced in the room over the
 * sockets of Rooms.kt) and the club hall's crowd of a DJ set. Also what the gifts add up to: a live's
 * totals per recipient, its top gifters, a host's gift gallery, the day's and the hour's places (the
 * orbit league's hourly rank; no league season is run here), and the quick gift (the cheapest); a
 * live's reposts and shares, the lives of a category, and the viewer's followed accounts. All from the
 * stand-in's lives, rooms, accounts and wallets.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** A gift of the catalog; prices in credits. */
class Gift(val slug: String, val name: String, val icon: String, val price: Int)

/** What a viewer gave a host: fan club, guardian tier and superfan end, gift points. */
class Fan {
    @Volatile var fanclub = false
    @Volatile var guardianTier: String? = null
    @Volatile var guardianUntil: java.time.Instant? = null
    @Volatile var superfanUntil: java.time.Instant? = null
    @Volatile var points = 0L
}

class Watch(backend: BackendStandIn) : Area(backend) {

    val catalog = listOf(
        Gift("rose", "Rose", "🌹", 1), Gift("herz", "Herz", "💖", 5), Gift("krone", "Krone", "👑", 100),
        Gift("rakete", "Rakete", "🚀", 500),
        // A lucky gift: LiveExtras draws its win after each.
        Gift("lucky_box", "Lucky Box", "🎁", 10),
    )

    /** Told of every gift sent in a live, with its sender and gift (LiveExtras' lucky draw). */
    val onGift = CopyOnWriteArrayList<(LiveRoom, Account, Gift) -> Unit>()
    /** Per host id, per viewer id. */
    val fans = ConcurrentHashMap<Int, ConcurrentHashMap<Int, Fan>>()
    /** Gift points a host received per UTC day (the day's ranking). */
    private val dayPoints = ConcurrentHashMap<LocalDate, ConcurrentHashMap<Int, Long>>()
    /** Credits a running live earned, per host id (reset when it goes live again). */
    private val liveEarned = ConcurrentHashMap<Int, Pair<java.time.Instant, Long>>()
    /** Gift points a host received per UTC hour (the orbit league's hourly rank). */
    private val hourPoints = ConcurrentHashMap<Long, ConcurrentHashMap<Int, Long>>()
    /** Per host id, per gift slug, per giver id: how many of each gift a host received (the gallery). */
    private val gallery = ConcurrentHashMap<Int, ConcurrentHashMap<String, ConcurrentHashMap<Int, Int>>>()
    /** What a running live got, per host id (a new one when it goes live again). */
    val tallies = ConcurrentHashMap<Int, Tally>()
    private val giftsDone = ConcurrentHashMap<String, Map<String, Any?>>()
    private val purchasesDone = ConcurrentHashMap<String, Pair<Int, Any>>()
    val clips = CopyOnWriteArrayList<Map<String, Any?>>()
    val reports = CopyOnWriteArrayList<Map<String, Any?>>()
    /** The rooms whose config each account was given (username to rooms, in order): whose live each one loads. */
    val configsGiven = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()
    private val nextItem = AtomicInteger(1)

    private val rooms get() = backend.rooms
    private val wallet get() = backend.wallet

    /** A live's gifts (credits per recipient's name, per giver id), reposts and shares (account ids). */
    class Tally(val startedAt: java.time.Instant) {
        val received = ConcurrentHashMap<String, Long>()
        val given = ConcurrentHashMap<Int, Long>()
        val reposts: MutableSet<Int> = ConcurrentHashMap.newKeySet()
        val shares: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    }

    private fun tally(live: LiveRoom): Tally =
        tallies.compute(live.host.id) { _, t -> t?.takeIf { it.startedAt == live.startedAt } ?: Tally(live.startedAt) }!!

    private fun fan(host: Account, viewer: Account) = fans.getOrPut(host.id) { ConcurrentHashMap() }.getOrPut(viewer.id) { Fan() }

    private fun display(a: Account) = a.profile["displayName"] ?: a.username

    private fun person(a: Account, rank: Int? = null, points: Long? = null) = mapOf(
        "rank" to rank, "username" to a.username, "display_name" to display(a), "points" to points,
        "live" to backend.live.liveRooms.containsKey(a.id),
    )

    /** Pays [price] credits from [from], of which [to] gets [share]; false when the balance is short. */
    private fun pay(from: Account, to: Account, price: Int, what: String, share: Int = price): Boolean = synchronized(wallet.walletLock) {
        if (from.balances.getValue("CREDITS") < price) return false
        wallet.book(from, "purchase", "CREDITS", -price.toLong(), "$what bei ${to.username}")
        wallet.book(to, "earning", "CREDITS", share.toLong(), "$what von ${from.username}")
        val live = backend.live.liveRooms[to.id]
        if (live != null) liveEarned.compute(to.id) { _, old ->
            (live.startedAt to (if (old?.first == live.startedAt) old.second else 0L) + share)
        }
        true
    }

    /** A viewer token for the room (HS256 JWT with LiveKit's video grant, signed by the stand-in). */
    private fun viewerToken(room: String, viewer: Account): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = mapOf("sub" to viewer.username, "name" to display(viewer), "exp" to System.currentTimeMillis() / 1000 + 3600,
            "video" to mapOf("room" to room, "roomJoin" to true, "canPublish" to false, "canSubscribe" to true))
        val payload = enc.encodeToString(gson.toJson(claims).toByteArray())
        return "$header.$payload.${enc.encodeToString(sign("$header.$payload"))}"
    }

    private fun roomConfig(caller: Account, name: String): Pair<Int, Any> {
        val live = rooms.live(name) ?: return 404 to mapOf("error" to "not_live")
        val room = live.host.username
        if (live.showArt == "fsk18" && !rooms.adult(live, caller)) return 403 to mapOf("code" to "fsk18_verification_required", "room" to room)
        rooms.entryLock(live, caller)?.let { return 403 to it }
        configsGiven.getOrPut(caller.username) { CopyOnWriteArrayList() } += room
        return 200 to mapOf(
            "room" to room, "engine" to "livekit",
            "livekit" to mapOf("url" to baseUrl.replaceFirst("http", "ws") + "livekit", "token" to viewerToken(room, caller), "identity" to caller.username),
            "fallback" to mapOf("type" to "webview", "url" to "${baseUrl}watch.html?room=$room"),
        )
    }

    private fun orbitItem(r: LiveRoom) = mapOf(
        "itemType" to "live_stream", "id" to r.host.username, "roomId" to r.host.username, "username" to r.host.username,
        "display_name" to display(r.host), "title" to r.title, "category" to r.category, "is_live" to true, "live_state" to "live",
        "is_dj" to r.dj, "viewers" to viewers(r), "viewer_count" to viewers(r), "created_at" to r.startedAt.toString(),
    )

    private fun viewers(r: LiveRoom) = rooms.rooms[r.host.username.lowercase()]?.members?.values
        ?.filter { !it.host }?.map { it.account?.username ?: it.client.sessionId.toString() }?.toSet()?.size ?: 0

    /** Running lives the caller may see, oldest first. */
    private fun lives(caller: Account?) = backend.live.liveRooms.values.sortedWith(compareBy({ it.startedAt }, { it.host.id }))
        .filter { caller == null || (it.host.id !in caller.blocked && caller.id !in it.host.blocked) }

    private fun eintrittStand(caller: Account?, name: String): Pair<Int, Any> {
        val live = rooms.live(name) ?: return 200 to mapOf("aktiv" to false)
        if (live.preis <= 0) return 200 to mapOf("aktiv" to false)
        return 200 to mapOf(
            "aktiv" to true, "frei" to (rooms.entryLock(live, caller) == null), "host" to live.host.username, "preis" to live.preis,
            "show" to (live.showArt != null), "show_art" to live.showArt, "eingeloggt" to (caller != null), "ue21" to live.ue21,
        )
    }

    private fun eintrittKaufen(caller: Account, name: String, json: JsonObject): Pair<Int, Any> {
        val live = rooms.live(name) ?: return 404 to mapOf("error" to "not_live")
        if (rooms.entryLock(live, caller) == null) return 200 to mapOf("ok" to true, "show" to (live.showArt != null))
        val offered = json.get("preis")?.takeIf { it.isJsonPrimitive }?.asInt
        return when {
            caller.guest -> 401 to mapOf("error" to "login_required")
            offered != live.preis -> 409 to mapOf("error" to "preis_geaendert", "message" to "Der Eintritt kostet jetzt ${live.preis} Credits", "preis" to live.preis)
            live.showArt == "fsk18" && !rooms.adult(live, caller) -> 403 to mapOf("error" to "fsk18_age_required")
            live.ue21 && !rooms.over21(caller) -> 403 to mapOf("error" to "ue21_required")
            !pay(caller, live.host, live.preis, "Eintritt") -> 402 to mapOf("error" to "guthaben", "message" to "Guthaben reicht nicht aus")
            else -> {
                live.eingelassen += caller.id
                200 to mapOf("ok" to true, "show" to (live.showArt != null), "balance" to caller.balances["CREDITS"])
            }
        }
    }

    private fun sendGift(caller: Account, json: JsonObject, key: String?): Pair<Int, Any> {
        key?.let { giftsDone["${caller.id}:$it"] }?.let { return 200 to it + ("replayed" to true) }
        val gift = catalog.firstOrNull { it.slug == (json.str("slug") ?: json.str("itemSlug")) } ?: return 404 to mapOf("error" to "Geschenk nicht gefunden")
        val live = json.str("roomId")?.let { rooms.live(it) } ?: return 404 to mapOf("error" to "Der Live ist beendet")
        val to = json.str("toUsername")?.let { named(it) } ?: return 404 to mapOf("error" to "Empfänger nicht gefunden")
        when {
            caller.guest -> return 403 to mapOf("error" to "Gäste können nichts verschenken")
            to === caller -> return 400 to mapOf("error" to "Du kannst dir selbst nichts schenken")
            rooms.entryLock(live, caller) != null -> return 403 to rooms.entryLock(live, caller)!!
            // The host keeps 70 % of a gift (as the host's screen counts it, MediasoupSignaling.handleGift).
            !pay(caller, to, gift.price, gift.name, gift.price * 7 / 10) -> return 402 to mapOf("error" to "Guthaben reicht nicht aus")
        }
        fan(to, caller).points += gift.price.toLong()
        dayPoints.getOrPut(today()) { ConcurrentHashMap() }.merge(to.id, gift.price.toLong(), Long::plus)
        hourPoints.getOrPut(System.currentTimeMillis() / 3_600_000) { ConcurrentHashMap() }.merge(to.id, gift.price.toLong(), Long::plus)
        gallery.getOrPut(to.id) { ConcurrentHashMap() }.getOrPut(gift.slug) { ConcurrentHashMap() }.merge(caller.id, 1, Int::plus)
        tally(live).let { t -> t.received.merge(to.username, gift.price.toLong(), Long::plus); t.given.merge(caller.id, gift.price.toLong(), Long::plus) }
        val room = live.host.username
        val event = mapOf(
            "roomId" to room, "fromUsername" to caller.username, "from" to caller.username, "toUsername" to to.username,
            "itemSlug" to gift.slug, "itemName" to gift.name, "itemIcon" to gift.icon, "price" to gift.price, "currency" to "CREDITS",
            "eventId" to "gift${nextItem.getAndIncrement()}",
        )
        // S3 reads the gift from `gift` and the last gifter from `gift-alert`; the feed (S4) reads `gift-alert`.
        rooms.toRoom(room, "gift", event)
        rooms.toRoom(room, "gift-alert", event + ("username" to caller.username))
        // The recipient's total in this live (as GET api/stream/{room}/gift-totals counts it), on S3 and S4.
        rooms.toRoom(room, "stream-gift-totals", mapOf("roomId" to room, "username" to to.username, "total" to tally(live).received[to.username]))
        // The head's top-gifter stack follows `top-gifters` (S3 and S4): the live's top three from its tally.
        rooms.toRoom(room, "top-gifters", topGifters(live, 3))
        onGift.forEach { it(live, caller, gift) }
        val answer = mapOf("ok" to true, "balance" to caller.balances["CREDITS"], "slug" to gift.slug, "toUsername" to to.username)
        key?.let { giftsDone["${caller.id}:$it"] = answer }
        return 200 to answer
    }

    /** The live's [limit] top gifters, the most given first (GET top-schenker and the `top-gifters` event). */
    private fun topGifters(live: LiveRoom, limit: Int): Map<String, Any?> {
        val top = tally(live).given.entries.sortedByDescending { e -> e.value }.take(limit)
            .mapNotNull { (id, p) -> account(id)?.let { a -> a to p } }
        return mapOf("roomId" to live.host.username, "top" to top.mapIndexed { i, (a, p) -> person(a, i + 1, p) })
    }

    private fun fanclub(host: Account, caller: Account?): Map<String, Any?> {
        val f = caller?.let { fans[host.id]?.get(it.id) }
        val points = f?.points ?: 0L
        val level = if (f?.fanclub == true) (1 + points / 100).coerceAtMost(10).toInt() else 0
        return mapOf(
            "member" to (f?.fanclub == true), "level" to level, "points" to points,
            "nextLevelAt" to if (level in 1..9) level * 100L else null,
            "memberCount" to (fans[host.id]?.values?.count { it.fanclub } ?: 0),
            "price" to FANCLUB_PRICE, "currency" to "CREDITS", "giftName" to "Fanclub-Herz", "emotes" to emptyList<Any>(),
        )
    }

    private fun guardians(host: Account, caller: Account?): Map<String, Any?> {
        val now = java.time.Instant.now()
        val active = fans[host.id].orEmpty().filter { (_, f) -> f.guardianUntil?.isAfter(now) == true }
            .mapNotNull { (id, f) -> account(id)?.let { it to f } }
            .sortedByDescending { it.second.points }
        val leader = fans[host.id].orEmpty().maxByOrNull { it.value.points }?.takeIf { it.value.points > 0 }
            ?.let { (id, f) -> account(id)?.let { person(it, 1, f.points) } }
        val mine = caller?.let { fans[host.id]?.get(it.id) }?.points ?: 0L
        return mapOf(
            "current" to active.firstOrNull()?.let { person(it.first, 1, it.second.points) + ("tier" to it.second.guardianTier) },
            "leader" to leader, "me" to caller?.let { mapOf("points" to mine, "gap" to ((leader?.get("points") as? Long ?: 0L) - mine).coerceAtLeast(0)) },
            "guardians" to active.mapIndexed { i, (a, f) -> person(a, i + 1, f.points) + mapOf("tier" to f.guardianTier, "activeUntil" to f.guardianUntil.toString()) },
            "tiers" to GUARDIAN_TIERS.map { (tier, price) -> mapOf("tier" to tier, "price" to price, "currency" to "CREDITS", "days" to 7) },
        )
    }

    private fun superfan(host: Account, caller: Account?): Map<String, Any?> {
        val now = java.time.Instant.now()
        val until = caller?.let { fans[host.id]?.get(it.id) }?.superfanUntil?.takeIf { it.isAfter(now) }
        val count = fans[host.id]?.values?.count { it.superfanUntil?.isAfter(now) == true } ?: 0
        return mapOf(
            "active" to (until != null), "expiresAt" to until?.toString(),
            "count" to count, "goal" to (SUPERFAN_GOALS.firstOrNull { it > count } ?: SUPERFAN_GOALS.last()),
            "price" to SUPERFAN_PRICE, "currency" to "CREDITS", "days" to 30, "perks" to listOf("Superfan-Abzeichen im Chat"),
        )
    }

    private fun galerie(host: Account): Map<String, Any?> {
        val got = gallery[host.id].orEmpty()
        return mapOf("total" to catalog.size, "collected" to catalog.count { !got[it.slug].isNullOrEmpty() }, "items" to catalog.map { g ->
            val top = got[g.slug].orEmpty().maxByOrNull { it.value }?.let { (id, n) -> account(id)?.let { a -> mapOf("username" to a.username, "display_name" to display(a), "anzahl" to n) } }
            mapOf("slug" to g.slug, "name" to g.name, "icon" to g.icon, "price" to g.price, "currency" to "CREDITS",
                "received" to got[g.slug].orEmpty().values.sum(), "topSchenker" to top)
        })
    }

    /** [user]'s place in the day's gift ranking, and among today's ranked hosts live in the same category. */
    private fun platz(user: Account): Map<String, Any?> {
        val day = dayPoints[today()].orEmpty().entries.sortedByDescending { it.value }
        val i = day.indexOfFirst { it.key == user.id }
        val live = backend.live.liveRooms[user.id]
        val sameCategory = live?.let { l -> day.filter { backend.live.liveRooms[it.key]?.category == l.category } }.orEmpty()
        val k = sameCategory.indexOfFirst { it.key == user.id }
        return mapOf(
            "username" to user.username, "rank" to (i + 1).takeIf { i >= 0 }, "score" to (day.getOrNull(i)?.value ?: 0L), "total" to day.size,
            "gapToNext" to if (i > 0) day[i - 1].value - day[i].value else null, "endsAt" to nextDay(),
            "kategorie" to if (live != null && k >= 0) mapOf("name" to live.category, "label" to live.category.replaceFirstChar { it.uppercase() },
                "rank" to k + 1, "total" to sameCategory.size) else null,
        )
    }

    /** A live of the popular lists (api/live/beliebt, a category's lives). */
    private fun beliebtItem(i: Int, r: LiveRoom) = mapOf(
        "roomId" to r.host.username, "username" to r.host.username, "display_name" to display(r.host), "title" to r.title,
        "viewers" to viewers(r), "popularRank" to i + 1, "dayRank" to i + 1, "dayScore" to viewers(r) * 10 + rooms.likes(r.host.username),
    )

    private fun beliebt(caller: Account?) = lives(caller).sortedByDescending { viewers(it) * 10 + rooms.likes(it.host.username) }

    /** A purchase for [host] once per idempotency key: [buy] runs when [price] was paid. */
    private fun buy(caller: Account, host: Account, key: String?, price: Int, what: String, buy: () -> Any): Pair<Int, Any> {
        key?.let { purchasesDone["${caller.id}:$it"] }?.let { return it }
        val answer: Pair<Int, Any> = when {
            caller.guest -> 401 to mapOf("error" to "login_required")
            caller === host -> 400 to mapOf("error" to "Nicht im eigenen Kanal")
            !pay(caller, host, price, what) -> 402 to mapOf("error" to "guthaben")
            else -> 200 to buy()
        }
        key?.let { purchasesDone["${caller.id}:$it"] = answer }
        return answer
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, caller) = c
        val q = query(ex)
        when ("$method $path") {
            "GET /api/app/room-config" -> return caller?.let { roomConfig(it, q["room"].orEmpty()) } ?: unauthorized(ex)
            "GET /api/feed/orbit" -> {
                val list = lives(caller).filter { q["tab"] != "following" || (caller != null && it.host.id in caller.following) }
                return 200 to mapOf("ok" to true, "tab" to (q["tab"] ?: "orbit"), "has_more" to false,
                    "items" to list.map { orbitItem(it) } + backend.media.orbitPosts(caller, q["tab"] == "following"))
            }
            "GET /api/stream/live-stats" -> {
                val host = q["host"]?.let { named(it) } ?: caller ?: return unauthorized(ex)
                val live = backend.live.liveRooms[host.id]
                val earned = liveEarned[host.id]?.takeIf { it.first == live?.startedAt }?.second ?: 0L
                return 200 to mapOf("live" to (live != null), "viewers" to (live?.let { viewers(it) } ?: 0),
                    "likes" to rooms.likes(host.username), "credits" to earned)
            }
            "POST /api/clip/create" -> {
                val me = caller ?: return unauthorized(ex)
                val live = json.str("room_id")?.let { rooms.live(it) } ?: return 404 to mapOf("ok" to false, "error" to "not_live")
                val duration = json.get("duration")?.asInt?.coerceIn(5, 60) ?: 30
                val id = "clip${nextItem.getAndIncrement()}"
                val clip = mapOf("ok" to true, "clip_id" to id, "title" to (json.str("title") ?: live.title), "duration" to duration,
                    "videoUrl" to "${baseUrl}media/clips/$id.mp4", "room" to live.host.username, "by" to me.username)
                clips += clip
                return 200 to clip
            }
            "POST /api/moderation/report", "POST /api/moderation/report/user", "POST /api/moderation/report/room",
            "POST /api/moderation/report/chat-message" -> {
                val me = caller ?: return unauthorized(ex)
                val id = nextItem.getAndIncrement()
                reports += mapOf("id" to id, "by" to me.username, "kind" to path.substringAfterLast('/'), "body" to json.toString())
                return 200 to mapOf("ok" to true, "id" to id)
            }
            "GET /api/gifts/v2/catalog" -> return 200 to mapOf("currency" to "CREDITS", "gifts" to catalog.map {
                mapOf("id" to it.slug, "slug" to it.slug, "name" to it.name, "icon" to it.icon, "price" to it.price, "currency" to "CREDITS")
            })
            "POST /api/gift/send" -> return caller?.let {
                sendGift(it, json, ex.requestHeaders.getFirst("X-Idempotency-Key") ?: json.str("idempotency_key"))
            } ?: unauthorized(ex)
            "GET /api/live/kategorien" -> {
                val list = lives(caller)
                return 200 to mapOf("kategorien" to list.groupBy { it.category }.map { (k, rs) ->
                    mapOf("key" to k, "label" to k.replaceFirstChar { it.uppercase() }, "streams" to rs.size, "zuschauer" to rs.sumOf { viewers(it) })
                })
            }
            "GET /api/live/beliebt" -> {
                val ranked = beliebt(caller).take(q["limit"]?.toIntOrNull() ?: 10)
                return 200 to mapOf("streams" to ranked.mapIndexed { i, r -> beliebtItem(i, r) })
            }
            // The quick gift is the catalog's cheapest.
            "GET /api/live/schnellgeschenk" -> return 200 to catalog.minBy { it.price }.let {
                mapOf("slug" to it.slug, "name" to it.name, "icon" to it.icon, "price" to it.price, "currency" to "CREDITS")
            }
            "GET /api/me/following" -> return caller?.let { me ->
                200 to me.following.mapNotNull { account(it) }.sortedBy { it.id }.map { a ->
                    mapOf("id" to a.id, "username" to a.username, "display_name" to display(a), "is_following" to true)
                }
            } ?: unauthorized(ex)
            "GET /api/live/rangliste" -> {
                val day = dayPoints[today()].orEmpty().entries.sortedByDescending { it.value }
                    .mapNotNull { (id, p) -> account(id)?.let { it to p } }
                // The day's ranking names a host's points `score` (LiveRanglistenBlattInhalt reads it).
                val entries = day.take(q["limit"]?.toIntOrNull() ?: 50).mapIndexed { i, (a, p) -> person(a, i + 1, p) + ("score" to p) }
                return 200 to mapOf("day" to today().toString(), "endsAt" to nextDay(), "total" to day.size, "entries" to entries,
                    "me" to caller?.let { me -> day.indexOfFirst { it.first === me }.takeIf { it >= 0 }?.let { person(me, it + 1, day[it].second) + ("score" to day[it].second) } })
            }
        }
        Regex("GET /api/live/kategorien/([^/]+)").matchEntire("$method $path")?.let {
            // A category's lives, or "_fuerdich": all, the popular first.
            val key = it.groupValues[1]
            val list = if (key == "_fuerdich") beliebt(caller) else lives(caller).filter { r -> r.category == key }
            return 200 to mapOf("streams" to list.take(q["limit"]?.toIntOrNull() ?: 30).mapIndexed { i, r -> beliebtItem(i, r) })
        }
        Regex("GET /api/live/rangliste/platz/([^/]+)").matchEntire("$method $path")?.let {
            return named(it.groupValues[1])?.let { user -> 200 to platz(user) } ?: (404 to mapOf("error" to "Nutzer nicht gefunden"))
        }
        Regex("GET /api/orbit-liga/([^/]+)").matchEntire("$method $path")?.let {
            val user = named(it.groupValues[1]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
            val hour = hourPoints[System.currentTimeMillis() / 3_600_000].orEmpty().entries.sortedByDescending { e -> e.value }
            val rang = hour.indexOfFirst { e -> e.key == user.id }.takeIf { r -> r >= 0 }?.plus(1)
            return 200 to mapOf("ok" to true, "stuendlich" to mapOf("rang" to rang), "liga" to null)
        }
        Regex("GET /api/stream/([^/]+)/gift-totals").matchEntire("$method $path")?.let {
            val live = rooms.live(it.groupValues[1]) ?: return 404 to mapOf("error" to "not_live")
            return 200 to mapOf("roomId" to live.host.username, "totals" to tally(live).received)
        }
        Regex("(GET|POST) /api/live/([^/]+)/(top-schenker|galerie|repost|geteilt)").matchEntire("$method $path")?.let {
            val name = it.groupValues[2]
            return when ("$method ${it.groupValues[3]}") {
                "GET top-schenker" -> {
                    val live = rooms.live(name) ?: return 404 to mapOf("error" to "not_live")
                    200 to topGifters(live, q["limit"]?.toIntOrNull() ?: 3)
                }
                "GET galerie" -> named(name)?.let { 200 to galerie(it) } ?: (404 to mapOf("error" to "Nutzer nicht gefunden"))
                "POST repost", "POST geteilt" -> {
                    val me = caller ?: return unauthorized(ex)
                    val live = rooms.live(name) ?: return 404 to mapOf("ok" to false, "error" to "not_live")
                    if (me.guest) return 401 to mapOf("ok" to false, "error" to "login_required")
                    if (me === live.host) return 400 to mapOf("ok" to false, "error" to "Nicht im eigenen Live")
                    val set = if (it.groupValues[3] == "repost") tally(live).reposts else tally(live).shares
                    200 to mapOf("ok" to true, "schon" to !set.add(me.id))
                }
                else -> null
            }
        }
        Regex("POST /api/rooms/([^/]+)/like").matchEntire("$method $path")?.let {
            val me = caller ?: return unauthorized(ex)
            if (me.guest) return 403 to mapOf("error" to "Gäste können nicht liken")
            val live = rooms.live(it.groupValues[1]) ?: return 404 to mapOf("error" to "not_live")
            return 200 to mapOf("ok" to true, "likes" to rooms.like(live.host.username, me))
        }
        Regex("GET /api/emotes/([^/]+)").matchEntire("$method $path")?.let {
            named(it.groupValues[1]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
            // Hosts can't upload emotes to the stand-in, so no host has any.
            return 200 to mapOf("emotes" to emptyList<Any>())
        }
        Regex("GET /api/social/follow-check/([^/]+)").matchEntire("$method $path")?.let {
            val me = caller ?: return unauthorized(ex)
            val other = named(it.groupValues[1]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
            return 200 to mapOf("following" to (other.id in me.following), "followsYou" to (me.id in other.following))
        }
        Regex("(GET|POST) /api/universum/eintritt/([^/]+)(/kaufen)?").matchEntire("$method $path")?.let {
            val room = it.groupValues[2]
            if (it.groupValues[3].isEmpty()) return if (method == "GET") eintrittStand(caller, room) else null
            return caller?.let { me -> eintrittKaufen(me, room, json) } ?: unauthorized(ex)
        }
        Regex("(GET|POST|DELETE) /api/live/([^/]+)/(fanclub|beschuetzer|beschuetzer/kaufen|superfan)").matchEntire("$method $path")?.let {
            val host = named(it.groupValues[2]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
            val key = json.str("idempotencyKey")
            return when ("$method ${it.groupValues[3]}") {
                "GET fanclub" -> 200 to fanclub(host, caller)
                "POST fanclub" -> caller?.let { me ->
                    if (fans[host.id]?.get(me.id)?.fanclub == true) 200 to fanclub(host, me)
                    else buy(me, host, key, FANCLUB_PRICE, "Fanclub") { fan(host, me).fanclub = true; fanclub(host, me) }
                } ?: unauthorized(ex)
                "DELETE fanclub" -> caller?.let { me -> fans[host.id]?.get(me.id)?.fanclub = false; 200 to fanclub(host, me) } ?: unauthorized(ex)
                "GET beschuetzer" -> 200 to guardians(host, caller)
                "POST beschuetzer/kaufen" -> caller?.let { me ->
                    val tier = json.str("tier") ?: GUARDIAN_TIERS.keys.first()
                    val price = GUARDIAN_TIERS[tier] ?: return 400 to mapOf("error" to "Unbekannte Stufe")
                    buy(me, host, key, price, "Beschützer") {
                        fan(host, me).apply { guardianTier = tier; guardianUntil = java.time.Instant.now().plusSeconds(7 * 86400L) }
                        guardians(host, me)
                    }
                } ?: unauthorized(ex)
                "GET superfan" -> 200 to superfan(host, caller)
                "POST superfan" -> caller?.let { me ->
                    buy(me, host, key, SUPERFAN_PRICE, "Superfan") {
                        fan(host, me).superfanUntil = java.time.Instant.now().plusSeconds(30 * 86400L)
                        superfan(host, me).also { s ->
                            rooms.toRoom(host.username, "superfan-joined", mapOf("roomId" to host.username, "username" to me.username, "displayName" to display(me),
                                "count" to s["count"], "goal" to s["goal"]))
                        }
                    }
                } ?: unauthorized(ex)
                else -> null
            }
        }
        Regex("GET /api/live/([^/]+)/karte/([^/]+)").matchEntire("$method $path")?.let {
            val host = named(it.groupValues[1]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
            val user = named(it.groupValues[2]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
            val f = fans[host.id]?.get(user.id)
            val now = java.time.Instant.now()
            val rank = fans[host.id].orEmpty().entries.filter { e -> e.value.points > 0 }.sortedByDescending { e -> e.value.points }
                .indexOfFirst { e -> e.key == user.id }.takeIf { r -> r >= 0 }?.plus(1)
            return 200 to mapOf(
                "user" to mapOf("username" to user.username, "display_name" to display(user), "bio" to user.profile["bio"],
                    "followers" to accounts.values.count { a -> user.id in a.following }, "following" to user.following.size,
                    "isHost" to (user === host), "fanLevel" to (if (f?.fanclub == true) (1 + f.points / 100).coerceAtMost(10) else 0),
                    "superFan" to (f?.superfanUntil?.isAfter(now) == true), "beschuetzer" to (f?.guardianUntil?.isAfter(now) == true),
                    "guardianTier" to f?.guardianTier, "streamGiftRank" to rank?.takeIf { r -> r <= 3 }, "streamGiftPoints" to (f?.points ?: 0L)),
                "viewer" to caller?.let { me -> mapOf("isSelf" to (me === user), "iFollow" to (user.id in me.following)) },
            )
        }
        Regex("GET /api/stream/([^/]+)/menge").matchEntire("$method $path")?.let {
            caller ?: return unauthorized(ex)
            val live = rooms.live(it.groupValues[1]) ?: return 404 to mapOf("error" to "not_live")
            val crowd = rooms.rooms[live.host.username.lowercase()]?.members?.values.orEmpty()
                .filter { m -> !m.host }.mapNotNull { m -> m.account }.distinctBy { a -> a.id }
            return 200 to mapOf("dj" to live.dj, "live" to true, "viewers" to crowd.size,
                "gesichter" to crowd.map { a -> mapOf("username" to a.username, "avatar_url" to null) })
        }
        return null
    }

    companion object {
        const val FANCLUB_PRICE = 10
        const val SUPERFAN_PRICE = 300
        /** The superfan goals of a host: the next above the count of active superfans is shown. */
        val SUPERFAN_GOALS = listOf(10, 25, 50, 100, 250, 500, 1000)
        val GUARDIAN_TIERS = linkedMapOf("bronze" to 100, "silber" to 500, "gold" to 2000)
    }
}
