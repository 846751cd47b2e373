/*
 * Part of the backend stand-in (BackendStandIn.kt): the wallet. Balances, the daily Funken (once a
 * UTC day) and transfers between accounts (once per idempotency key); chests (awarded for a rank,
 * which only tests do here: [awardChest], told to the account's sockets) and their opening; the shop, paid from the wallet (items
 * priced in euros need the web shop's payment, which can't be had, and are refused); converting
 * Funken to Runen (200 Funken = 1 Rune, once per idempotency key) and payout requests, which stay
 * pending (the payment provider can't be had).
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate


class Wallet(backend: BackendStandIn) : Area(backend) {

    private val nextTransaction = AtomicInteger(1)
    private val nextChest = AtomicInteger(1)
    private val nextPayout = AtomicInteger(1)
    /** Chests per account id: id, rank, contents, status, awarded and opened times. */
    private val chests = ConcurrentHashMap<Int, MutableList<MutableMap<String, Any?>>>()
    /** Slugs of the shop items each account owns. */
    private val owned = ConcurrentHashMap<Int, MutableSet<String>>()
    private val converted = ConcurrentHashMap<String, Map<String, Any?>>()

    /** The shop's catalogue: slug, name, category, icon, price in credits or cents, currency by slug as the app reads it. */
    private val shop = listOf(
        mapOf("id" to 1, "slug" to "rahmen_gold", "name" to "Goldrahmen", "description" to "Ein goldener Rahmen ums Profilbild",
            "category" to "cosmetic", "currency" to "CREDITS", "price_credits" to 300L, "icon" to "🖼️"),
        mapOf("id" to 2, "slug" to "funkenregen", "name" to "Funkenregen", "description" to "Ein Regen aus Funken im Chat",
            "category" to "effect", "currency" to "FUNKEN", "price_credits" to 100L, "icon" to "✨"),
        mapOf("id" to 3, "slug" to "runenstein", "name" to "Runenstein", "description" to "Ein seltener Stein für dein Universum",
            "category" to "collectible", "currency" to "RUNEN", "price_credits" to 2L, "icon" to "🪨"),
        mapOf("id" to 4, "slug" to "supporter_paket", "name" to "Supporter-Paket", "description" to "Nur im Web-Shop",
            "category" to "bundle", "currency" to "EUR", "price_cents" to 499L, "icon" to "🎁"),
    )

    /** Awards [username] a chest for a rank (leaderboards, events); the better the rank, the more it holds. */
    fun awardChest(username: String, rank: Int): Int {
        val a = accounts.getValue(username.lowercase())
        val id = nextChest.getAndIncrement()
        val contents = mapOf("funken" to maxOf(10, 300 / rank), "runen" to maxOf(0, 4 - rank)) +
            if (rank == 1) mapOf("collectible" to "Sternenkarte") else emptyMap()
        chests.computeIfAbsent(a.id) { java.util.concurrent.CopyOnWriteArrayList() } +=
            mutableMapOf("id" to id, "rank" to rank, "contents" to contents, "status" to "unopened",
                "awarded_at" to java.time.Instant.now().toString(), "opened_at" to null)
        // The account's open sockets hear of it (S2 `chest-awarded`).
        backend.sockets.toUser(a.id, "chest-awarded", mapOf("source" to "rank", "chestId" to id, "message" to "Truhe für Platz $rank erhalten!"))
        return id
    }

    private fun openChest(me: Account, id: Int): Pair<Int, Any> = synchronized(walletLock) {
        val chest = chests[me.id]?.firstOrNull { it["id"] == id } ?: return 404 to mapOf("error" to "Truhe nicht gefunden")
        if (chest["status"] != "unopened") return 409 to mapOf("error" to "Truhe ist schon offen")
        @Suppress("UNCHECKED_CAST") val contents = chest["contents"] as Map<String, Any>
        val funken = (contents["funken"] as Int).toLong()
        val runen = (contents["runen"] as Int).toLong()
        chest["status"] = "opened"
        chest["opened_at"] = java.time.Instant.now().toString()
        book(me, "chest", "FUNKEN", funken, "Truhe (Rang ${chest["rank"]})")
        if (runen > 0) book(me, "chest", "RUNEN", runen, "Truhe (Rang ${chest["rank"]})")
        200 to mapOf("ok" to true, "success" to true, "funken" to funken, "runen" to runen, "collectible" to contents["collectible"])
    }

    private fun buy(me: Account, slug: String): Pair<Int, Any> = synchronized(walletLock) {
        val item = shop.firstOrNull { it["slug"] == slug } ?: return 404 to mapOf("error" to "Artikel nicht gefunden")
        val currency = item["currency"] as String
        val price = item["price_credits"] as Long? ?: 0L
        val mine = owned.computeIfAbsent(me.id) { ConcurrentHashMap.newKeySet() }
        when {
            me.guest -> return 403 to mapOf("error" to "Gäste können nichts kaufen")
            currency == "EUR" -> return 402 to mapOf("error" to "Dieser Artikel ist nur im Web-Shop erhältlich")
            item["category"] == "cosmetic" && slug in mine -> return 409 to mapOf("error" to "Du besitzt ${item["name"]} schon")
            me.balances.getValue(currency) < price -> return 400 to mapOf("error" to "Guthaben reicht nicht aus")
        }
        book(me, "shop", currency, -price, "Shop: ${item["name"]}")
        mine += slug
        200 to mapOf("success" to true, "message" to "${item["name"]} gekauft")
    }

    /** 200 Funken make 1 Rune; the same idempotency key answers again without converting twice. */
    private fun convert(me: Account, json: JsonObject, ex: HttpExchange): Pair<Int, Any> = synchronized(walletLock) {
        val key = ex.requestHeaders.getFirst("X-Idempotency-Key") ?: json.str("idempotency_key") ?: json.str("idempotencyKey")
        key?.let { converted["${me.id}:$it"] }?.let { return 200 to wallet(me) + ("replayed" to true) }
        val amount = json.get("funkenAmount")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        when {
            me.guest -> return 403 to mapOf("error" to "Gäste können nicht umwandeln")
            amount <= 0 || amount % FUNKEN_PER_RUNE != 0L -> return 400 to mapOf("error" to "Nur in Schritten von $FUNKEN_PER_RUNE Funken")
            me.balances.getValue("FUNKEN") < amount -> return 400 to mapOf("error" to "Nicht genug Funken")
        }
        book(me, "convert", "FUNKEN", -amount, "Umgewandelt in Runen")
        book(me, "convert", "RUNEN", amount / FUNKEN_PER_RUNE, "Aus $amount Funken")
        val answer = wallet(me) + mapOf("converted" to true, "replayed" to false)
        key?.let { converted["${me.id}:$it"] = answer }
        200 to answer
    }

    private fun payout(me: Account, json: JsonObject): Pair<Int, Any> = synchronized(walletLock) {
        val credits = json.get("credits")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        val method = json.str("method").orEmpty()
        val details = json.str("details")?.trim().orEmpty()
        when {
            me.guest -> return 403 to mapOf("ok" to false, "error" to "Gäste können nichts auszahlen")
            credits < MIN_PAYOUT -> return 400 to mapOf("ok" to false, "error" to "Mindestens $MIN_PAYOUT Credits")
            method != "paypal" -> return 400 to mapOf("ok" to false, "error" to "Unbekannte Auszahlungsart")
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(details) -> return 400 to mapOf("ok" to false, "error" to "PayPal-Adresse ungültig")
            me.balances.getValue("CREDITS") < credits -> return 400 to mapOf("ok" to false, "error" to "Guthaben reicht nicht aus")
        }
        book(me, "payout", "CREDITS", -credits, "Auszahlung an $details")
        val gross = credits / 100.0
        val fee = Math.round((gross * 0.0249 + 0.35) * 100) / 100.0
        200 to mapOf("ok" to true, "payout_id" to nextPayout.getAndIncrement(), "credits" to credits, "eur_gross" to gross,
            "paypal_fee" to fee, "eur_estimate" to Math.round((gross - fee) * 100) / 100.0, "status" to "pending",
            "message" to "Auszahlung über $credits Credits beantragt")
    }
    val walletLock = Any()

    private fun wallet(account: Account): Map<String, Any?> =
        mapOf("balances" to HashMap(account.balances), "transactions" to account.transactions.reversed())

    private fun claimDailyFunken(caller: Account): Pair<Int, Any> = synchronized(walletLock) {
        if (caller.dailyFunkenOn == today()) {
            return 200 to wallet(caller) + mapOf("alreadyClaimed" to true, "nextAt" to nextDay())
        }
        caller.dailyFunkenOn = today()
        book(caller, "daily_funken", "FUNKEN", DAILY_FUNKEN.toLong(), "Tägliche Funken")
        200 to wallet(caller) + mapOf("awarded" to DAILY_FUNKEN, "alreadyClaimed" to false)
    }

    /** Moves an amount of CREDITS or FUNKEN to another account, once per idempotency key. */
    private fun transfer(caller: Account, json: JsonObject, ex: HttpExchange): Pair<Int, Any> = synchronized(walletLock) {
        val key = ex.requestHeaders.getFirst("X-Idempotency-Key") ?: json.str("idempotency_key")
        key?.let { caller.transfersDone[it] }?.let { return 200 to it + ("replayed" to true) }
        val currency = json.str("currency")?.uppercase().orEmpty()
        val amount = json.get("amount")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        val name = json.str("toUsername")?.trim().orEmpty()
        val to = accounts[name.lowercase()]?.takeIf { !it.guest }
        when {
            caller.guest -> return 403 to mapOf("error" to "Gäste können nichts überweisen")
            currency !in setOf("CREDITS", "FUNKEN") -> return 400 to mapOf("error" to "Unbekannte Währung: $currency")
            amount <= 0 -> return 400 to mapOf("error" to "Betrag muss größer als 0 sein")
            to == null -> return 404 to mapOf("error" to "Empfänger nicht gefunden")
            to === caller -> return 400 to mapOf("error" to "Überweisung an dich selbst ist nicht möglich")
            caller.balances.getValue(currency) < amount -> return 400 to mapOf("error" to "Guthaben reicht nicht aus")
        }
        book(caller, "transfer_out", currency, -amount, "An ${to!!.username}")
        book(to, "transfer_in", currency, amount, "Von ${caller.username}")
        val answer = mapOf("ok" to true, "currency" to currency, "amount" to amount, "toUsername" to to.username,
            "balance" to caller.balances.getValue(currency))
        key?.let { caller.transfersDone[it] = answer }
        200 to answer
    }

    /** Changes a balance and writes the wallet's history line; under [walletLock]. */
    fun book(account: Account, type: String, currency: String, amount: Long, description: String) {
        account.balances.merge(currency, amount, Long::plus)
        account.transactions += mapOf(
            "id" to nextTransaction.getAndIncrement(), "type" to type, "currency" to currency, "amount" to amount,
            "description" to description, "created_at" to java.time.Instant.now().toString(),
        )
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "GET /api/me/wallet" -> caller?.let { 200 to wallet(it) } ?: unauthorized(ex)
            "GET /api/wallet/daily-funken" -> caller?.let {
                200 to mapOf("claimedToday" to (it.dailyFunkenOn == today()), "amount" to DAILY_FUNKEN, "nextAt" to nextDay())
            } ?: unauthorized(ex)
            "POST /api/wallet/daily-funken" -> caller?.let { claimDailyFunken(it) } ?: unauthorized(ex)
            "POST /api/wallet/transfer" -> caller?.let { transfer(it, json, ex) } ?: unauthorized(ex)
            "GET /api/me/chests" -> caller?.let { me -> 200 to chests[me.id].orEmpty().reversed() } ?: unauthorized(ex)
            "GET /api/shop/items" -> 200 to shop
            "POST /api/wallet/convert" -> caller?.let { convert(it, json, ex) } ?: unauthorized(ex)
            "POST /api/me/payout/request" -> caller?.let { payout(it, json) } ?: unauthorized(ex)
            else -> {
                Regex("POST /api/me/chests/(\\d+)/open").matchEntire("$method $path")?.let {
                    return caller?.let { me -> openChest(me, it.groupValues[1].toInt()) } ?: unauthorized(ex)
                }
                Regex("POST /api/shop/buy/([^/]+)").matchEntire("$method $path")?.let {
                    return caller?.let { me -> buy(me, it.groupValues[1]) } ?: unauthorized(ex)
                }
                null
            }
        }
    }

    companion object {
        private const val DAILY_FUNKEN = 50
        private const val FUNKEN_PER_RUNE = 200L
        private const val MIN_PAYOUT = 1000L
    }
}
