/*
 * Part of the backend stand-in (BackendStandIn.kt): the wallet. Balances, the daily Funken (once a
 * UTC day) and transfers between accounts (once per idempotency key).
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
            else -> {
                null
            }
        }
    }

    companion object {
        private const val DAILY_FUNKEN = 50
    }
}
