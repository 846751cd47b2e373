/*
 * Part of the backend stand-in (BackendStandIn.kt): what a live's likes and gifts bring besides the like
 * count and the gift itself. The heart bar: each like (Rooms.like) counts for its liker in the
 * running live, the room hears `like-pulse` and the new `like-top` (the top likers with a revision, the
 * live's start as its session), and GET api/stream/{room}/like-top?limit= answers the same as a starting
 * snapshot with the room's like count. Over the sockets of Rooms.kt: the host's thanks to a gifter
 * (`gift-thanks`, from the room's host only, relayed to the accounts in the room) and a lucky gift's draw (`lucky-result`
 * to the room after a Lucky Box of Watch.kt's catalog: a multiplier drawn from [luckyMultipliers], the
 * gift's price times it credited to the gifter's wallet). A creator's shop: the items a creator offers ([addShopItem];
 * the app has no way to add them, so only tests do), GET api/user-shop/{username} and api/user-shop/items/{creatorId},
 * and their purchase (POST api/user-shop/purchase {item_id}, or api/user-shop/item/{id}/purchase), paid in credits
 * from the buyer's wallet to the creator's. Each live's Streamer-FX switch (`stream-fx-schalter` from its host,
 * `stream-fx-stand` to the room and to whoever asks; on until switched off). All from the stand-in's lives, rooms,
 * accounts and wallets.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class LiveExtras(backend: BackendStandIn) : Area(backend) {

    /** Likes per liker (account id) of each running live, and the revision of its top list. */
    private class LikeTally {
        val perLiker = ConcurrentHashMap<Int, AtomicLong>()
        val rev = AtomicLong()
    }
    private val likeTallies = ConcurrentHashMap<LiveRoom, LikeTally>()
    /** Each running live's Streamer-FX switch; a live its host never switched has its FX on. */
    private val fxAn = ConcurrentHashMap<LiveRoom, Boolean>()

    /** An item of a creator's shop and who bought it. */
    private class ShopArtikel(val id: String, val creator: Account, val name: String, val description: String?, val price: Int) {
        val buyers: MutableList<Int> = java.util.concurrent.CopyOnWriteArrayList()
    }
    private val shopArtikel = java.util.concurrent.CopyOnWriteArrayList<ShopArtikel>()
    private val nextArtikel = java.util.concurrent.atomic.AtomicInteger(1)

    /** Puts an item into [username]'s shop at [price] credits; its id. */
    fun addShopItem(username: String, name: String, price: Int, description: String? = null): String {
        val id = "artikel${nextArtikel.getAndIncrement()}"
        shopArtikel += ShopArtikel(id, accounts.getValue(username.lowercase()), name, description, price)
        return id
    }

    private fun shopOf(creator: Account?) = mapOf("items" to shopArtikel.filter { it.creator === creator }
        .map { mapOf("id" to it.id, "name" to it.name, "description" to it.description, "price" to it.price) })

    /** [caller] buys the shop item [id]: its price from the caller's credits to the creator's. */
    private fun buyShopItem(caller: Account, id: String?): Pair<Int, Any> = synchronized(backend.wallet.walletLock) {
        val artikel = shopArtikel.firstOrNull { it.id == id } ?: return 404 to mapOf("error" to "Artikel nicht gefunden")
        when {
            caller.guest -> return 403 to mapOf("error" to "Gäste können nichts kaufen")
            artikel.creator === caller -> return 400 to mapOf("error" to "Das ist dein eigener Artikel")
            caller.balances.getValue("CREDITS") < artikel.price -> return 402 to mapOf("error" to "Guthaben reicht nicht aus")
        }
        backend.wallet.book(caller, "purchase", "CREDITS", -artikel.price.toLong(), "Shop von ${artikel.creator.username}: ${artikel.name}")
        backend.wallet.book(artikel.creator, "earning", "CREDITS", artikel.price.toLong(), "Shop: ${artikel.name} an ${caller.username}")
        artikel.buyers += caller.id
        200 to mapOf("success" to true, "balance" to caller.balances["CREDITS"])
    }

    /** A Lucky Box's possible multipliers; each draw takes one at random. */
    private val luckyMultipliers = listOf(1, 1, 2, 2, 3, 5, 10)
    private val random = java.security.SecureRandom()

    init {
        backend.watch.onGift += { live, from, gift -> if (gift.slug == "lucky_box") lucky(live, from, gift) }
        backend.rooms.onLiker += { live, from -> liked(live, from) }
        backend.live.onEnded += { live -> likeTallies.remove(live); fxAn.remove(live) }
    }

    private fun session(live: LiveRoom) = live.startedAt.toEpochMilli().toString()

    /** The top [limit] likers of [live], the most likes first. */
    private fun top(live: LiveRoom, limit: Int): List<Map<String, Any?>> =
        likeTallies[live]?.perLiker.orEmpty().entries.sortedByDescending { it.value.get() }.take(limit)
            .mapNotNull { (id, n) -> account(id)?.let { it to n.get() } }
            .mapIndexed { i, (a, n) ->
                mapOf("rank" to i + 1, "username" to a.username, "likes" to n,
                    "display_name" to (a.profile["displayName"] ?: a.username), "avatar_url" to a.profile["avatarUrl"])
            }

    private fun liked(live: LiveRoom, from: Account?) {
        val name = live.host.username
        backend.rooms.toRoom(name, "like-pulse", mapOf("roomId" to name, "from" to (from?.username ?: "")))
        if (from == null) return
        val tally = likeTallies.computeIfAbsent(live) { LikeTally() }
        tally.perLiker.computeIfAbsent(from.id) { AtomicLong() }.incrementAndGet()
        backend.rooms.toRoom(name, "like-top", mapOf("roomId" to name, "session" to session(live), "top" to top(live, 10),
            "rev" to tally.rev.incrementAndGet()))
    }

    /** Draws the Lucky Box of [from], credits the win and tells the room (as MediasoupSignaling.handleLucky reads it). */
    private fun lucky(live: LiveRoom, from: Account, gift: Gift) {
        val multiplier = luckyMultipliers[random.nextInt(luckyMultipliers.size)]
        val win = gift.price.toLong() * multiplier
        synchronized(backend.wallet.walletLock) { backend.wallet.book(from, "lucky", "CREDITS", win, "${gift.name}: ×$multiplier") }
        backend.rooms.toRoom(live.host.username, "lucky-result", mapOf("roomId" to live.host.username, "username" to from.username,
            "multiplier" to multiplier, "winAmount" to win, "emoji" to gift.icon))
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex) = c
        Regex("GET /api/user-shop/items/([0-9]+)").matchEntire("$method $path")?.let { m ->
            return 200 to shopOf(account(m.groupValues[1].toInt()))
        }
        Regex("GET /api/user-shop/([^/]+)").matchEntire("$method $path")?.let { m -> return 200 to shopOf(named(m.groupValues[1])) }
        Regex("POST /api/user-shop/(purchase|item/([^/]+)/purchase)").matchEntire("$method $path")?.let { m ->
            val caller = c.caller ?: return unauthorized(ex)
            return buyShopItem(caller, m.groupValues[2].ifEmpty { json.str("item_id") })
        }
        Regex("GET /api/stream/([^/]+)/like-top").matchEntire("$method $path")?.let { m ->
            val live = backend.rooms.live(m.groupValues[1]) ?: return 200 to mapOf("ok" to true, "live" to false, "count" to 0, "top" to emptyList<Any>())
            val limit = query(ex)["limit"]?.toIntOrNull()?.coerceIn(1, 50) ?: 10
            return 200 to mapOf("ok" to true, "live" to true, "session" to session(live), "count" to backend.rooms.likes(live.host.username),
                "top" to top(live, limit), "rev" to (likeTallies[live]?.rev?.get() ?: 0L))
        }
        return null
    }

    override fun sockets(s: Sockets) {
        s.on("gift-thanks") { client, _, data, _ ->
            val gifter = (data as? JsonObject)?.str("gifter")?.trim()?.ifEmpty { null } ?: return@on
            val room = backend.rooms.rooms.entries.firstOrNull { it.value.members[client.sessionId]?.host == true }?.key ?: return@on
            val name = backend.rooms.live(room)?.host?.username ?: return@on
            // The app reads it on its app socket (S2), which joins no room: each member's account hears it.
            backend.rooms.rooms[room]?.members?.values?.mapNotNull { it.account }?.distinctBy { it.id }
                ?.forEach { s.toUser(it.id, "gift-thanks", mapOf("roomId" to name, "gifter" to gifter)) }
        }
        // Streamer-FX: `stream-fx-schalter` {an} from the room's host only sets its live's switch, and the
        // room hears `stream-fx-stand`; `stream-fx-stand` {roomId} answers the stand, and as the app reads it from the event
        // only (its ack is logged), the asking socket hears it too.
        s.on("stream-fx-schalter") { client, _, data, ack ->
            val an = (data as? JsonObject)?.get("an")?.takeIf { it.isJsonPrimitive }?.asBoolean
            val room = backend.rooms.rooms.entries.firstOrNull { it.value.members[client.sessionId]?.host == true }?.key
            val live = room?.let { backend.rooms.live(it) }
            if (live == null || an == null) {
                if (ack.isAckRequested) ack.sendAckData(mapOf("ok" to false, "error" to if (live == null) "not_host" else "an_fehlt"))
                return@on
            }
            fxAn[live] = an
            if (ack.isAckRequested) ack.sendAckData(fxStand(live))
            backend.rooms.toRoom(live.host.username, "stream-fx-stand", fxStand(live))
        }
        s.on("stream-fx-stand") { client, _, data, ack ->
            val live = (data as? JsonObject)?.str("roomId")?.let { backend.rooms.live(it) }
            if (ack.isAckRequested) ack.sendAckData(live?.let { fxStand(it) } ?: mapOf("ok" to false, "error" to "not_live"))
            if (live != null) client.sendEvent("stream-fx-stand", fxStand(live))
        }
    }

    /** The FX stand of [live] as StreamFxZentrale.ausNutzlast reads it. */
    private fun fxStand(live: LiveRoom) = mapOf("ok" to true, "roomId" to live.host.username, "an" to (fxAn[live] ?: true))
}
